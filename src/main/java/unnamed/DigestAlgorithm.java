/*
 * Pairs each digest constant with its standard algorithm name, e.g. SHA-256.
 */
package unnamed;

public enum DigestAlgorithm {
    MD5("MD5"),
    SHA_256("SHA-256");
    
    public String algorithm;

    private DigestAlgorithm(String str) {
        this.algorithm = str;
    }
}
