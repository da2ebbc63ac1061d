package com.bribevex.core.bo.subscribe;

/**
 * One subscription of a request: its action and id, the subscriber's host, process and port, the
 * templates it subscribes to, kept as XML, and which elements it is to receive.
 */
public class SubscriptionData {

	private String action;

	private String idSub;

	private String host;

	private String process;

	private String port;

	private String templates;

	private String returnElements;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIdSub() {
		return idSub;
	}

	public void setIdSub(String idSub) {
		this.idSub = idSub;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getTemplates() {
		return templates;
	}

	public void setTemplates(String templates) {
		this.templates = templates;
	}

	public String getReturnElements() {
		return returnElements;
	}

	public void setReturnElements(String returnElements) {
		this.returnElements = returnElements;
	}
}
