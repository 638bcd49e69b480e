/*
 * Records that a customer is linked to one software item, identified by softwareId, as a row in
 * PA_CUST_SOFTWARE_WHITELIST. The owning customer's list supplies CUST_ID and deletes entries
 * dropped from it, but it does not cascade saves, so each entry is persisted by itself.
 */
package com.ai.bss.customer.model;

import com.ai.abc.jpa.model.AbstractEntity;
import com.fasterxml.jackson.annotation.JsonBackReference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Entity for a software whitelist entry of a customer
 */
@Entity
@Table(name = "PA_CUST_SOFTWARE_WHITELIST")
public class CustomerSoftwareWhitelist extends AbstractEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SOFTWARE_WHITELIST_ID")
	private Long softwareWhitelistId;

	/**
	 * Read-only on CUST_ID and left out of JSON; the parent list decides which customer the row
	 * belongs to.
	 */
	@ManyToOne
	@JoinColumn(name = "CUST_ID", insertable = false, updatable = false)
	@JsonBackReference 
	private Customer customer;
	
	@Column(name = "SOFTWARE_ID")
	private Long softwareId;
	

	
	public Long getSoftwareWhitelistId() {
		return softwareWhitelistId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Long getSoftwareId() {
		return softwareId;
	}

	public void setSoftwareWhitelistId(Long softwareWhitelistId) {
		this.softwareWhitelistId = softwareWhitelistId;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setSoftwareId(Long softwareId) {
		this.softwareId = softwareId;
	}


	
}
