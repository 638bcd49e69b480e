/*
 * Shows how the customer entities are set up and used from start to finish. It builds a
 * SessionFactory on an in-memory H2 database. In one transaction it stores a partner customer,
 * then a customer holding two SMS templates, a PARTNER relation and a whitelist entry. A second
 * EntityManager then loads that customer and prints its lists and its JSON form. CustomerTest
 * reuses sessionFactory and template, so its setup matches this one.
 */
package com.ai.bss.customer.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.persistence.EntityManager;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Example of a caller: stores a customer with its templates, a relation and a whitelist entry on an
 * in-memory H2 database, then reads it back.
 */
public class CustomerExample {

	/**
	 * Builds a SessionFactory on a new in-memory H2 database, with the tables created from the four
	 * entities and dropped again when it is closed.
	 */
	public static SessionFactory sessionFactory() {
		return new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:customer")
				.setProperty("hibernate.hbm2ddl.auto", "create-drop")
				.addAnnotatedClass(Customer.class)
				.addAnnotatedClass(CustomerSmsTemplate.class)
				.addAnnotatedClass(CustomerRelation.class)
				.addAnnotatedClass(CustomerSoftwareWhitelist.class)
				.buildSessionFactory();
	}

	public static void main(String[] args) throws Exception {
		try (SessionFactory sessionFactory = sessionFactory()) {
			EntityManager em = sessionFactory.createEntityManager();
			em.getTransaction().begin();
			Customer partner = new Customer();
			partner.setCustomerName("Northwind Trading");
			// The partner is persisted first because the relation below reads its key through
			// getCustomerId.
			em.persist(partner);

			Customer customer = new Customer();
			customer.setCustomerName("Acme Corporation");
			customer.getCustomerSmsTemplates().add(template("OPEN", "Welcome to our service."));
			customer.getCustomerSmsTemplates().add(template("BILL", "Your bill is ready."));
			CustomerRelation relation = new CustomerRelation();
			relation.setCustomerRelType("PARTNER");
			// The relation names the partner through a new Customer holding only its key, not
			// through the managed partner instance; CustomerTest stores a relation the same way
			// and reads the partner's name back.
			relation.setRelCustomer(new Customer(partner.getCustomerId()));
			customer.getCustomerRelations().add(relation);
			CustomerSoftwareWhitelist whitelist = new CustomerSoftwareWhitelist();
			whitelist.setSoftwareId(1001L);
			// The whitelist entry is persisted on its own before the customer; CustomerTest
			// expects flush to throw IllegalStateException when an entry is only added to the
			// list.
			em.persist(whitelist);
			customer.getCustomerSoftwareWhitelists().add(whitelist);
			em.persist(customer);
			em.getTransaction().commit();
			em.close();

			// A new EntityManager, so find reads the rows from the database instead of handing
			// back the instances stored above.
			em = sessionFactory.createEntityManager();
			Customer loaded = em.find(Customer.class, customer.getCustomerId());
			System.out.println("Customer: " + loaded.getCustomerName());
			for (CustomerSmsTemplate t : loaded.getCustomerSmsTemplates()) {
				System.out.println("SMS template: " + t.getActionCode());
			}
			for (CustomerRelation r : loaded.getCustomerRelations()) {
				System.out.println(r.getCustomerRelType() + ": " + r.getRelCustomer().getCustomerName());
			}
			for (CustomerSoftwareWhitelist w : loaded.getCustomerSoftwareWhitelists()) {
				System.out.println("Whitelisted software: " + w.getSoftwareId());
			}
			System.out.println("JSON: " + new ObjectMapper().writeValueAsString(loaded));
			em.close();
		}
	}

	/**
	 * Builds an unsaved template for a customer's list; the text may be null, as the tests pass.
	 */
	static CustomerSmsTemplate template(String actionCode, String text) {
		CustomerSmsTemplate template = new CustomerSmsTemplate();
		template.setActionCode(actionCode);
		template.setTemplateText(text);
		return template;
	}

}
