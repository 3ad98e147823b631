/*
 * Two-way encryption contract taking a secret key plus a third string, Ecryptionlv, per call.
 */
package com.lanvelix.basictech.encrypt.service;

public interface IencryptComplexService {
  public String encryptData(String original, String Secretkey, String Ecryptionlv);

  public String decryptData(String ciphertext, String Secretkey, String Ecryptionlv);
}
