/*
 * Stand-in for the entity base class of the separate JPA framework that the customer model is
 * built on, which cannot be had here. The entities call none of its members, so it holds none.
 */
package com.ai.abc.jpa.model;

import javax.persistence.MappedSuperclass;

/**
 * Base class of every entity of the model
 */
@MappedSuperclass
public abstract class AbstractEntity {

}
