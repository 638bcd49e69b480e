/*
 * Maps one CM_CUSTOMER row to a JPA entity made of plain column values plus three child lists: SMS
 * templates, relations to other customers and software whitelist entries. All three lists are
 * linked through a CUST_ID column in the child tables. The parent side writes that foreign key,
 * because each child maps CUST_ID read-only, so a child is attached by adding it to one of these
 * lists rather than by setting its customer. All three lists load together with the customer and
 * are left out of JSON output.
 */
package com.ai.bss.customer.model;

import com.ai.abc.jpa.model.AbstractEntity;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Entity for customer local profile
 */
@Entity
@Table(name = "CM_CUSTOMER")
public class Customer extends AbstractEntity {

	/**
	 * The database assigns this key on insert, so a new instance holds null here until it is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CUST_ID")
	private Long customerId;

	@Column(name = "PARTY_ID")
	private Long partyId;

	@Column(name = "CUST_NAME")
	private String customerName;

	@Column(name = "INDUSTRY_TYPE")	
	private String industryType;

	@Column(name = "CUST_SEG_ID")	
	private String customerSegId;

	@Column(name = "BUSI_CODE")		
	private String busiCode;
	
	@Column(name = "VIP_FLAG")	
	private String vipFlag;

	@Column(name = "CUST_SERVICE_CODE")
	private String customerServiceCode;

	@Column(name = "CUST_SERVICE_LEVEL")	
	private String customerServiceLevel;

	@Column(name = "BRAND")		
	private String brand;	
	
	@Column(name = "PASSWORD")	
	private String password;	
	
	@Column(name = "ACTIVATE_DATE")			
	private Date activateDate;
	
	@Column(name = "TERMINAL_DATE")
	private Date terminalDate;
	
	@Column(name = "CUST_STATUS_TYPE")
	private String customerStatusType;
	
	@Column(name = "STATUS_DATE")
	private Date statusDate;
	
	@Column(name = "REMARKS")		
	private String remarks;
	
	/**
	 * Cascade ALL saves, merges and deletes templates along with the customer, and orphanRemoval
	 * deletes a template row once it is removed from this list. SUBSELECT loads the templates of
	 * every customer returned by one query in a single extra query: loading 3 customers takes 1
	 * query for them plus 1 for their templates, not 3.
	 */
	@OneToMany(cascade = { CascadeType.ALL }, fetch = FetchType.EAGER, orphanRemoval = true)
	@JoinColumn(name = "CUST_ID")
	@Fetch(value = FetchMode.SUBSELECT)
	@JsonIgnore
	private List<CustomerSmsTemplate> customerSmsTemplates = new ArrayList<>();
	
	/**
	 * Same cascade, orphan and fetch rules as the templates; the key joined here is the relation
	 * row's CUST_ID, not its REL_CUST_ID.
	 */
	@OneToMany(cascade = { CascadeType.ALL }, fetch = FetchType.EAGER, orphanRemoval = true)
	@JoinColumn(name = "CUST_ID")
	@Fetch(value = FetchMode.SUBSELECT)
	@JsonIgnore
	private List<CustomerRelation> customerRelations = new ArrayList<>();
	
	/**
	 * With no cascade, a new whitelist entry has to be persisted on its own before it is added
	 * here, yet orphanRemoval still deletes an entry that is removed from this list.
	 */
	@OneToMany(fetch = FetchType.EAGER, orphanRemoval = true)
	@JoinColumn(name = "CUST_ID")
	@Fetch(value = FetchMode.SUBSELECT)
	@JsonIgnore
	private List<CustomerSoftwareWhitelist> customerSoftwareWhitelists = new ArrayList<>();

	/**
	 * Sets only the key; every other field stays null and the three lists stay empty.
	 */
	public Customer(Long customerId) {
		this.customerId = customerId;
	}
	
	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public Customer() {
		
	}
	
	public Long getCustomerId() {
		return customerId;
	}

	public Long getPartyId() {
		return partyId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getCustomerSegId() {
		return customerSegId;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public String getCustomerServiceCode() {
		return customerServiceCode;
	}

	public String getCustomerServiceLevel() {
		return customerServiceLevel;
	}

	public String getBrand() {
		return brand;
	}

	public String getPassword() {
		return password;
	}

	public Date getActivateDate() {
		return activateDate;
	}

	public Date getTerminalDate() {
		return terminalDate;
	}

	public String getCustomerStatusType() {
		return customerStatusType;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public String getRemarks() {
		return remarks;
	}

	/**
	 * The list getters return the field itself, so adding or removing elements through them
	 * changes what persistence cascades to or deletes as orphans.
	 */
	public List<CustomerSmsTemplate> getCustomerSmsTemplates() {
		return customerSmsTemplates;
	}

	public List<CustomerRelation> getCustomerRelations() {
		return customerRelations;
	}
	
	public List<CustomerSoftwareWhitelist> getCustomerSoftwareWhitelists() {
		return customerSoftwareWhitelists;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setCustomerSegId(String customerSegId) {
		this.customerSegId = customerSegId;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}

	public void setCustomerServiceCode(String customerServiceCode) {
		this.customerServiceCode = customerServiceCode;
	}

	public void setCustomerServiceLevel(String customerServiceLevel) {
		this.customerServiceLevel = customerServiceLevel;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setActivateDate(Date activateDate) {
		this.activateDate = activateDate;
	}

	public void setTerminalDate(Date terminalDate) {
		this.terminalDate = terminalDate;
	}

	public void setCustomerStatusType(String customerStatusType) {
		this.customerStatusType = customerStatusType;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setCustomerSmsTemplates(List<CustomerSmsTemplate> customerSmsTemplates) {
		this.customerSmsTemplates = customerSmsTemplates;
	}

	public void setCustomerRelations(List<CustomerRelation> customerRelations) {
		this.customerRelations = customerRelations;
	}

	public void setCustomerSoftwareWhitelists(List<CustomerSoftwareWhitelist> customerSoftwareWhitelists) {
		this.customerSoftwareWhitelists = customerSoftwareWhitelists;
	}

}
