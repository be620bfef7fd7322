// Stand-in for the certificate SDK's hidden symmetric algorithm type (cn.cryptolib.core.algorithm): its
// name is the JDK's key algorithm name.
package cn.cryptolib.core.algorithm;

public enum AlgorithmType {
    AES,
    DES,
    ARCFOUR
}
