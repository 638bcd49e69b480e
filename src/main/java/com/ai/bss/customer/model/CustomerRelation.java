/*
 * Maps a CM_CUST_REL row that links one customer to a related customer, with a relation type and a
 * priority both held as strings. The row is created and deleted through the owning customer's
 * relation list, which also writes its CUST_ID.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Entity for a relation between a customer and another customer
 */
@Entity
@Table(name = "CM_CUST_REL")
public class CustomerRelation extends AbstractEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "CUST_REL_ID")
	private Long customerRelId;

	/**
	 * Read-only view of CUST_ID: changing this field never moves the row to another customer,
	 * since the owning Customer list writes that column. It is also left out of JSON output.
	 */
	@ManyToOne
	@JoinColumn(name = "CUST_ID",insertable = false, updatable = false)
	@JsonBackReference 
	private Customer customer;

	/**
	 * Unlike customer, REL_CUST_ID is written from this field, so setting it does change the
	 * stored related customer; it is also left out of JSON.
	 */
	@OneToOne
	@JoinColumn(name = "REL_CUST_ID")
	@JsonBackReference
	private Customer relCustomer;

	@Column(name = "CUST_REL_TYPE")
	private String customerRelType;
	
	@Column(name = "PRIORITY")
	private String priority;

	public Long getCustomerRelId() {
		return customerRelId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public Customer getRelCustomer() {
		return relCustomer;
	}

	public String getCustomerRelType() {
		return customerRelType;
	}

	public String getPriority() {
		return priority;
	}

	public void setCustomerRelId(Long customerRelId) {
		this.customerRelId = customerRelId;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setRelCustomer(Customer relCustomer) {
		this.relCustomer = relCustomer;
	}

	public void setCustomerRelType(String customerRelType) {
		this.customerRelType = customerRelType;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}


}
