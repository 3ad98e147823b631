/*
 * Keyless encrypt and decrypt contract; the MD5 class implements it, returning null from
 * decryptData.
 */
package com.lanvelix.basictech.encrypt.service;

public interface IencryptSimpleService {
  public String encryptData(String original);

  public String decryptData(String ciphertext);
}
