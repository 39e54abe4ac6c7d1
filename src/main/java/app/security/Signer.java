package app.security;

/**
 * Signs what an answer carries with the key of the certificate it names.
 */
interface Signer {
    byte[] sign(byte[] data);
}
