/*
 * Holds one SMS template text for a customer under an action code, stored in CM_SMS_TEMPLATE.
 * Templates are saved and deleted through the owning customer's template list, which cascades to
 * them and supplies their CUST_ID.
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
 * Entity for a customer's SMS template text, keyed by action code
 */
@Entity
@Table(name = "CM_SMS_TEMPLATE")
public class CustomerSmsTemplate extends AbstractEntity {

	/**
	 * IDENTITY key, null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "TEMPLATE_ID")
	private Long templateId;

	/**
	 * Mapped read-only on CUST_ID, so assigning a different customer here does not reassign the
	 * row; move the template between customers' lists instead.
	 */
	@ManyToOne
	@JoinColumn(name = "CUST_ID", insertable = false, updatable = false)
	@JsonBackReference
	private Customer customer;

	@Column(name = "ACTION_CODE")
	private String actionCode;

	@Column(name = "TEMPLATE_TEXT")
	private String templateText;

	public Long getTemplateId() {
		return templateId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getActionCode() {
		return actionCode;
	}

	public String getTemplateText() {
		return templateText;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public void setTemplateText(String templateText) {
		this.templateText = templateText;
	}



}
