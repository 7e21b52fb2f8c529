package com.zalvazo.edu.iqtest.db;

/**
 * One saved result, one row of table book. Every field is kept as text, as the table stores it.
 */
public class WordItem {
	String name;
	String iq;
	String devi;
	String rating;
	String date;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIq() {
		return iq;
	}
	public void setIq(String iq) {
		this.iq = iq;
	}
	public String getDevi() {
		return devi;
	}
	public void setDevi(String devi) {
		this.devi = devi;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
