package db;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Admin account management.
 * This class contains the following functions: 
 * 			1. insert a new admin
 * 			2. update the current admin's information
 * 			3. delete the information of a existed admin
 * 			4. admin log in 
 */
public class Admin {
	 private Connection dbc = null;
	 
	 /** Constructor */
	 public Admin(Connection connector) {
		 this.dbc = connector;
	 }
	 
	 /** 
	  * Insert new admin
	  * If log in with these credentials already succeeds, nothing is inserted and false is returned
	  */
	 public boolean insertAdmin(String n, String pw) {
		 if (!loginAdmin(n, pw)) {
			 try (PreparedStatement statement = dbc.prepareStatement("INSERT INTO Admin(adminname, password) VALUES(?, ?);")) {
				 statement.setString(1, n);
				 statement.setString(2, getHash(pw, null));
				 statement.executeUpdate();
				 return true;
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 } 
		 return false;
	 }

	 /** 
	  * Update admin information
	  * The password can be updated 
	  * If password or adminname is mismatch, update fails
	  */
	 public boolean updateAdmin(String n, String oldPw, String newPw) {
		 if (loginAdmin(n, oldPw)) {
			try (PreparedStatement statement = dbc.prepareStatement("UPDATE Admin " +
							 						"SET password = ? " +
							 						"WHERE adminname = ?;")) {
				statement.setString(1, getHash(newPw, null));
				statement.setString(2, n);
				statement.executeUpdate();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		 return false;
	 }
	 
	 /** 
	  * Delete admin's information
	  */
	 public boolean deleteAdmin(String n) {
		 try (PreparedStatement statement = dbc.prepareStatement("DELETE FROM Admin WHERE adminname = ?;")) {
			statement.setString(1, n);
			statement.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	 }

	 /** The admin who wants to log in should be inserted into the database first */
	 public boolean loginAdmin(String n, String pw) {
		 String password = null;
		 try (PreparedStatement statement = dbc.prepareStatement("SELECT password FROM Admin WHERE adminname = ?;")) {
			 statement.setString(1, n);
			 ResultSet rs = statement.executeQuery();
			 while (rs.next())
				 password = rs.getString("password");
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 // a password kept before salted hashes is its unsalted MD5 hex, which has no ':'
		 if (password != null && password.equals(password.contains(":") ? getHash(pw, password) : getMD5(pw)))
			 return true;
		 else
			 return false;
	 }
	 
	 /**
	  * MD5 encoder, change the input string to a md5-output txt
	  *
	  * @param 	str string to be encoded
	  */
	 private String getMD5(String str) {
         String output;
         try {
             MessageDigest digest = MessageDigest.getInstance("MD5");
             digest.update(str.getBytes());
             StringBuffer buffer = new StringBuffer();
             for (byte value : digest.digest()) {
				 // change byte to 2-digit hex string
				 buffer.append(String.format("%02x", value & 0xff));
			 }
             output = buffer.toString();
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         } 
         return output;
     }

	 /**
	  * Salted PBKDF2 of a password, kept as "salt:hash" in hex
	  *
	  * @param 	str password to be hashed
	  * @param 	stored a kept "salt:hash" whose salt is used, or null for a new random salt
	  */
	 private String getHash(String str, String stored) {
		 try {
			 byte[] salt = new byte[16];
			 if (stored == null)
				 new SecureRandom().nextBytes(salt);
			 else
				 salt = HexFormat.of().parseHex(stored.split(":")[0]);
			 byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					 .generateSecret(new PBEKeySpec(str.toCharArray(), salt, 600000, 256)).getEncoded();
			 return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(hash);
		 } catch (Exception e) {
			 e.printStackTrace();
			 return null;
		 }
	 }
}
