/*
 * Two-way encryption contract keyed per call; the AES and DES classes implement it.
 */
package com.lanvelix.basictech.encrypt.service;

public interface IencryptService {
  public String encryptData(String original, String Secretkey);

  public String decryptData(String ciphertext, String Secretkey);
}
