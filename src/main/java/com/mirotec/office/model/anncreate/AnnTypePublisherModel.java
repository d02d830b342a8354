/*
 * Serializable bean for a publisher with id, name and the two flags separate and select, all plain
 * fields with accessors.
 */
package com.mirotec.office.model.anncreate;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and adding or
 * removing a field stops older serialized copies from reading back.
 */
public class AnnTypePublisherModel implements Serializable {

	private String publisherId;
	private String publisherName;
	private boolean separate;
	private boolean select;

	public String getPublisherId() {
		return publisherId;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public boolean isSelect() {
		return select;
	}

	public boolean isSeparate() {
		return separate;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setSeparate(boolean separate) {
		this.separate = separate;
	}

}
