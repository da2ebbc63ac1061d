package com.bribevex.core.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A document of data objects of one type: the objects, the documentInfo fragment and, for a
 * query, the names of the child elements it asks for.
 */
public class StoreObjects<T extends StoreObject> {

	private List<T> list = new ArrayList<T>();

	private String docInfo;

	private List<String> tagList;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public String getDocInfo() {
		return docInfo;
	}

	public void setDocInfo(String docInfo) {
		this.docInfo = docInfo;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}
}
