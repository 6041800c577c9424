-- Stand-in (stubs/) for the management server's report database: the tables and a few rows
-- that the reports of stubs/standin-reports.oil read. The stand-in JDBC driver
-- (com.sybase.jdbc2.jdbc.SybDriver) runs this script once in its H2 database. The times are
-- given as minutes before the start, so the rows stay recent.

CREATE TABLE users (
	name VARCHAR(64) NOT NULL,
	full_name VARCHAR(128),
	role VARCHAR(64),
	last_login TIMESTAMP,
	sessions BIGINT
);

INSERT INTO users VALUES
	('administrator', 'Administrator account', 'Console Application Administrator', DATEADD(MINUTE, -1605, CURRENT_TIMESTAMP), 42),
	('bob', 'Bob Miller', 'Console User', DATEADD(MINUTE, -5419, CURRENT_TIMESTAMP), 7),
	('carol', 'Carol White', 'Console Security Administrator', DATEADD(MINUTE, -20394, CURRENT_TIMESTAMP), 15),
	('dave', 'Dave Brown', 'Console User', DATEADD(MINUTE, -76109, CURRENT_TIMESTAMP), 3),
	('erin', 'Erin O''Neil', 'Console User', NULL, 0),
	('operator', 'Night operator', 'Console User', DATEADD(MINUTE, -2160, CURRENT_TIMESTAMP), 28);

CREATE TABLE savesets (
	server VARCHAR(64) NOT NULL,
	client VARCHAR(64) NOT NULL,
	ss_name VARCHAR(255) NOT NULL,
	bk_level VARCHAR(16),
	size_kb BIGINT,
	files BIGINT,
	start_time TIMESTAMP,
	status VARCHAR(255)
);

INSERT INTO savesets VALUES
	('nwsrv1', 'alpha', '/', 'full', 5242880, 120345, DATEADD(MINUTE, -6420, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv1', 'alpha', '/home', 'incr', 104857, 2311, DATEADD(MINUTE, -4980, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv1', 'alpha', '/var', 'incr', 20480, 514, DATEADD(MINUTE, -4975, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv1', 'beta', 'C:\', 'full', 8388608, 250112, DATEADD(MINUTE, -6360, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv1', 'beta', 'D:\data', 'full', 3145728, 40210, DATEADD(MINUTE, -6330, CURRENT_TIMESTAMP),
		CHAR(30) || '38501' || CHAR(31) || 'Save set {0} of client {1} failed' || CHAR(31) || 'D:\data' || CHAR(31) || 'beta'),
	('nwsrv2', 'gamma', '/', 'full', 2097152, 80001, DATEADD(MINUTE, -6300, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv2', 'gamma', '/opt', 'incr', 51200, 1200, DATEADD(MINUTE, -4860, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv2', 'delta', '/', 'full', 4194304, 99000, DATEADD(MINUTE, -6240, CURRENT_TIMESTAMP), 'succeeded'),
	('nwsrv2', 'delta', '/srv/db', 'diff', 1048576, 12, DATEADD(MINUTE, -4800, CURRENT_TIMESTAMP), 'succeeded');

CREATE TABLE events (
	event_time TIMESTAMP NOT NULL,
	severity VARCHAR(16),
	category VARCHAR(32),
	message VARCHAR(255)
);

INSERT INTO events VALUES
	(DATEADD(MINUTE, -6329, CURRENT_TIMESTAMP), 'Critical', 'Backup', 'Save set D:\data of client beta failed'),
	(DATEADD(MINUTE, -4680, CURRENT_TIMESTAMP), 'Warning', 'Media', 'Volume 000012 is almost full'),
	(DATEADD(MINUTE, -2880, CURRENT_TIMESTAMP), 'Info', 'Server', 'nwsrv2 started'),
	(DATEADD(MINUTE, -1605, CURRENT_TIMESTAMP), 'Info', 'Security', 'User administrator logged in');

-- enough save sets of one more client for a document of several pages
INSERT INTO savesets SELECT 'nwsrv2', 'epsilon', '/data/part' || X, 'incr', X * 1024, X * 10,
	DATEADD(HOUR, -X, CURRENT_TIMESTAMP), 'succeeded' FROM SYSTEM_RANGE(1, 80);
