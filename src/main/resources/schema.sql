-- Run at every start: tables are created only when absent, and the status messages are kept in step.
CREATE TABLE IF NOT EXISTS store_object (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	object_type VARCHAR(32) NOT NULL,
	object_key VARCHAR(1024) NOT NULL,
	uid_well VARCHAR(256),
	uid_wellbore VARCHAR(256),
	uid VARCHAR(256),
	name_well VARCHAR(256),
	name_wellbore VARCHAR(256),
	name VARCHAR(256),
	doc_info CLOB,
	body CLOB,
	UNIQUE (object_type, object_key)
);

CREATE TABLE IF NOT EXISTS change_log (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name_well VARCHAR(256),
	name_wellbore VARCHAR(256),
	name_object VARCHAR(256),
	uid_well VARCHAR(256),
	uid_wellbore VARCHAR(256),
	uid_object VARCHAR(256),
	object_type VARCHAR(32),
	change_type VARCHAR(32),
	change_time TIMESTAMP
);

CREATE TABLE IF NOT EXISTS capability (
	property_name VARCHAR(256) PRIMARY KEY,
	property_value VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS supported_version (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	version VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS subscription (
	id_sub VARCHAR(64) PRIMARY KEY,
	host VARCHAR(256),
	process VARCHAR(256),
	port VARCHAR(16),
	templates CLOB,
	return_elements VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS status_message (
	code SMALLINT PRIMARY KEY,
	message VARCHAR(1024)
);

MERGE INTO status_message (code, message) KEY (code) VALUES
	(-201, 'The object is already in the store.'),
	(-301, 'The document does not conform to the schema of its object type.'),
	(-302, 'The document is not well-formed XML.'),
	(-303, 'The parent of the object is not in the store.'),
	(-399, 'The store could not complete the request.');
