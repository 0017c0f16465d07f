-- Tables that Admin, Categories and Store query (MariaDB). Loading it twice is harmless.
CREATE TABLE IF NOT EXISTS Admin (
	adminname VARCHAR(255) NOT NULL PRIMARY KEY,
	password VARCHAR(255) NOT NULL
);
-- Widens the column of a table made when passwords were kept as 32-character MD5 hex
ALTER TABLE Admin MODIFY password VARCHAR(255) NOT NULL;

CREATE TABLE IF NOT EXISTS StoreCategory (
	storecategoryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	storetype VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS Store (
	storeID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	storename VARCHAR(255),
	phone VARCHAR(32),
	street VARCHAR(255),
	description TEXT,
	City_zipcode INT
);

CREATE TABLE IF NOT EXISTS store_is_type (
	Store_storeID INT NOT NULL,
	StoreCategory_storecategoryID INT NOT NULL,
	PRIMARY KEY (Store_storeID, StoreCategory_storecategoryID)
);
