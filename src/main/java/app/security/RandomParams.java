/*
 * A mutable pair with public fields; the constructor stores both as given, so strength is not
 * range-checked here.
 */
package app.security;

import java.security.SecureRandom;

/**
 * Key generation input: the random source and the key strength in bits.
 */
public class RandomParams {
    public SecureRandom random;
    public int strength;

    public RandomParams(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }
}
