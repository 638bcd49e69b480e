/*
 * Checks against H2 how the customer and its three lists are stored, changed, deleted, loaded and
 * written as JSON. Each test gets its own SessionFactory from CustomerExample. Writes go through
 * inTransaction, which opens a new EntityManager and transaction per call, and reads go through
 * find or load, which open their own EntityManager. That way no check sees an instance cached by
 * the write. The expectations cover cascading of templates and relations, separate persisting of
 * whitelist entries, the number of selects needed to load lists, and the properties left out of
 * JSON.
 */
package com.ai.bss.customer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.function.Consumer;

import javax.persistence.EntityManager;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The customer and its three lists stored through Hibernate on H2; every check reads from a new
 * EntityManager, so the values come from the database.
 */
public class CustomerTest {

	/**
	 * Compares entities as JSON trees, so every property Jackson writes must match between the
	 * object kept in memory and the one read back.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	private SessionFactory sessionFactory;

	@Before
	public void open() {
		// A fresh factory per test; with create-drop the tables are dropped again by close below,
		// so no test sees rows from another.
		sessionFactory = CustomerExample.sessionFactory();
	}

	@After
	public void close() {
		sessionFactory.close();
	}

	@Test
	public void profileIsStoredChangedAndDeleted() {
		Customer customer = new Customer();
		customer.setPartyId(7L);
		customer.setCustomerName("Acme");
		customer.setIndustryType("IT");
		customer.setCustomerSegId("SEG1");
		customer.setBusiCode("B1");
		customer.setVipFlag("Y");
		customer.setCustomerServiceCode("SC");
		customer.setCustomerServiceLevel("GOLD");
		customer.setBrand("BR");
		customer.setPassword("secret");
		customer.setActivateDate(new Date(1700000000000L));
		customer.setTerminalDate(new Date(1800000000000L));
		customer.setCustomerStatusType("ACTIVE");
		customer.setStatusDate(new Date(1750000000000L));
		customer.setRemarks("first");
		inTransaction(em -> em.persist(customer));
		Long id = customer.getCustomerId();

		// Any property that is not stored, or is read back differently, makes the two trees
		// differ.
		assertEquals(mapper.valueToTree(customer), mapper.valueToTree(load(id)));
		// The change is made on the managed instance and written at commit without any merge call.
		inTransaction(em -> em.find(Customer.class, id).setRemarks("changed"));
		assertEquals("changed", load(id).getRemarks());
		// remove needs a managed instance, so the customer is found in the same EntityManager.
		inTransaction(em -> em.remove(em.find(Customer.class, id)));
		assertNull(load(id));
	}

	@Test
	public void templatesFollowTheirCustomer() {
		Customer customer = new Customer();
		customer.getCustomerSmsTemplates().add(CustomerExample.template("OPEN", null));
		customer.getCustomerSmsTemplates().add(CustomerExample.template("BILL", null));
		inTransaction(em -> em.persist(customer));
		Long id = customer.getCustomerId();
		// The templates got their keys from persisting the customer alone, since they were never
		// persisted themselves.
		Long removedId = customer.getCustomerSmsTemplates().get(0).getTemplateId();

		Customer loaded = load(id);
		assertEquals(2, loaded.getCustomerSmsTemplates().size());
		assertEquals(id, loaded.getCustomerSmsTemplates().get(1).getCustomer().getCustomerId());

		// Taking a template out of the managed customer's list is expected to delete its row,
		// which the next two assertions check.
		inTransaction(em -> em.find(Customer.class, id).getCustomerSmsTemplates()
				.removeIf(t -> t.getTemplateId().equals(removedId)));
		assertEquals(1, load(id).getCustomerSmsTemplates().size());
		assertNull(find(CustomerSmsTemplate.class, removedId));

		Long keptId = load(id).getCustomerSmsTemplates().get(0).getTemplateId();
		// Deleting the customer is expected to delete its remaining template as well.
		inTransaction(em -> em.remove(em.find(Customer.class, id)));
		assertNull(find(CustomerSmsTemplate.class, keptId));
	}

	@Test
	public void listsOfCustomersFromOneQueryLoadWithOneSelectEach() {
		for (int i = 0; i < 3; i++) {
			Customer customer = new Customer();
			customer.getCustomerSmsTemplates().add(CustomerExample.template("OPEN", null));
			inTransaction(em -> em.persist(customer));
		}
		// Enabled only after the inserts, so the count covers just the query and the reads of the
		// lists.
		Statistics statistics = sessionFactory.getStatistics();
		statistics.setStatisticsEnabled(true);
		EntityManager em = sessionFactory.createEntityManager();
		for (Customer customer : em.createQuery("from Customer", Customer.class).getResultList()) {
			// Reading each list inside the open EntityManager loads it; with three customers the
			// expected count is 1 query plus 3 list selects, which is 4.
			assertEquals(1, customer.getCustomerSmsTemplates().size());
		}
		em.close();
		// the query, then one select for each of the three lists
		assertEquals(4, statistics.getPrepareStatementCount());
	}

	@Test
	public void relationToAStoredCustomerGivenByKey() {
		Customer partner = new Customer();
		partner.setCustomerName("Northwind");
		inTransaction(em -> em.persist(partner));
		Customer customer = new Customer();
		CustomerRelation relation = new CustomerRelation();
		// The partner is given by key only; loading the relation must still yield the stored
		// partner's name.
		relation.setRelCustomer(new Customer(partner.getCustomerId()));
		customer.getCustomerRelations().add(relation);
		inTransaction(em -> em.persist(customer));
		Long id = customer.getCustomerId();

		CustomerRelation loaded = load(id).getCustomerRelations().get(0);
		assertEquals("Northwind", loaded.getRelCustomer().getCustomerName());
		assertEquals(id, loaded.getCustomer().getCustomerId());

		// Clearing the list is expected to delete the relation row.
		inTransaction(em -> em.find(Customer.class, id).getCustomerRelations().clear());
		assertNull(find(CustomerRelation.class, relation.getCustomerRelId()));
	}

	@Test
	public void whitelistEntriesArePersistedOnTheirOwn() {
		CustomerSoftwareWhitelist entry = whitelist();
		Customer customer = new Customer();
		// The entry is persisted before it is added and before the customer, in the same
		// transaction.
		inTransaction(em -> {
			em.persist(entry);
			customer.getCustomerSoftwareWhitelists().add(entry);
			em.persist(customer);
		});
		Long id = customer.getCustomerId();

		CustomerSoftwareWhitelist loaded = load(id).getCustomerSoftwareWhitelists().get(0);
		assertEquals(Long.valueOf(1001L), loaded.getSoftwareId());
		assertEquals(id, loaded.getCustomer().getCustomerId());

		inTransaction(em -> em.find(Customer.class, id).getCustomerSoftwareWhitelists().clear());
		assertNull(find(CustomerSoftwareWhitelist.class, entry.getSoftwareWhitelistId()));

		// Here the entry is only added to the list and never persisted, so the flush is expected
		// to fail with IllegalStateException.
		EntityManager em = sessionFactory.createEntityManager();
		em.getTransaction().begin();
		Customer unsaved = new Customer();
		unsaved.getCustomerSoftwareWhitelists().add(whitelist());
		em.persist(unsaved);
		assertThrows(IllegalStateException.class, em::flush);
		em.close();
	}

	@Test
	public void jsonLeavesOutListsAndCustomerReferences() {
		Customer customer = new Customer();
		customer.setCustomerName("Acme");
		customer.getCustomerSmsTemplates().add(CustomerExample.template("OPEN", null));
		// A relation with no related customer, enough to check its JSON below.
		customer.getCustomerRelations().add(new CustomerRelation());
		CustomerSoftwareWhitelist entry = whitelist();
		customer.getCustomerSoftwareWhitelists().add(entry);
		inTransaction(em -> {
			em.persist(entry);
			em.persist(customer);
		});

		Customer loaded = load(customer.getCustomerId());
		// The loaded customer is read after its EntityManager has closed; its JSON must leave out
		// all three lists.
		JsonNode json = mapper.valueToTree(loaded);
		assertEquals("Acme", json.get("customerName").asText());
		assertFalse(json.has("customerSmsTemplates"));
		assertFalse(json.has("customerRelations"));
		assertFalse(json.has("customerSoftwareWhitelists"));
		JsonNode relationJson = mapper.valueToTree(loaded.getCustomerRelations().get(0));
		// Neither back-reference of a relation may appear, nor the customer of a template or
		// whitelist entry.
		assertFalse(relationJson.has("customer") || relationJson.has("relCustomer"));
		assertFalse(mapper.valueToTree(loaded.getCustomerSmsTemplates().get(0)).has("customer"));
		assertFalse(mapper.valueToTree(loaded.getCustomerSoftwareWhitelists().get(0)).has("customer"));
	}

	/**
	 * One EntityManager and transaction per unit of work, closed afterwards, so later reads cannot
	 * use its cache.
	 */
	private void inTransaction(Consumer<EntityManager> work) {
		EntityManager em = sessionFactory.createEntityManager();
		em.getTransaction().begin();
		work.accept(em);
		em.getTransaction().commit();
		em.close();
	}

	/**
	 * Returns null when no row has the key; the result is detached once the EntityManager closes.
	 */
	private <T> T find(Class<T> type, Long id) {
		EntityManager em = sessionFactory.createEntityManager();
		T found = em.find(type, id);
		em.close();
		return found;
	}

	private Customer load(Long id) {
		return find(Customer.class, id);
	}

	/**
	 * The software id 1001 is the value the whitelist test reads back.
	 */
	private static CustomerSoftwareWhitelist whitelist() {
		CustomerSoftwareWhitelist entry = new CustomerSoftwareWhitelist();
		entry.setSoftwareId(1001L);
		return entry;
	}

}
