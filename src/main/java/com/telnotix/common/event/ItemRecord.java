/*
 * Holds an item's price, count, label and owning PushMessage on top of BaseItem. Each constructor
 * passes its arguments to the matching BaseItem constructor, then writes the same values into the
 * inherited enabled, index or name fields directly.
 */
package com.telnotix.common.event;

import com.telnotix.hamster.model.PushMessage;

public class ItemRecord extends BaseItem {

	private float price;
	private int count;
	private String label;
	private PushMessage owner;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public PushMessage getOwner() {
		return owner;
	}

	public void setOwner(PushMessage owner) {
		this.owner = owner;
	}

	public ItemRecord(boolean bol, int index) {
		super(bol, index);
		this.enabled = bol;
		this.index = index;
	}

	public ItemRecord(String name, int index) {
		super(name, index);
		this.name = name;
		this.index = index;
	}

	public ItemRecord(String name) {
		super(name);
		this.name = name;
	}

	public ItemRecord(int index) {
		super(index);
		this.index = index;
	}

	public ItemRecord(boolean bol) {
		super(bol);
		this.enabled = bol;
	}

	/**
	 * The override has an empty body, so reset on an ItemRecord changes no field, its own or
	 * inherited.
	 */
	@Override
	void reset() {
	}

}
