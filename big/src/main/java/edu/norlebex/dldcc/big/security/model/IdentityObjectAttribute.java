/*
 * JPA entity holding one name and value pair for an identity, with property access through its
 * getters; an identity may own any number of these rows, each pointing back through the
 * many-to-one link.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * One named attribute value of an identity object.
 */
@Entity
public class IdentityObjectAttribute {

	private Integer attributeId;
	private String name;
	private String value;
	private IdentityObject identityObject;

	/**
	 * The key is an Integer, unlike the Long keys of the other identity entities here, and the
	 * provider generates it on persist.
	 */
	@Id
	@GeneratedValue
	public Integer getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(Integer attributeId) {
		this.attributeId = attributeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@ManyToOne
	public IdentityObject getIdentityObject() {
		return identityObject;
	}

	public void setIdentityObject(IdentityObject identityObject) {
		this.identityObject = identityObject;
	}
}
