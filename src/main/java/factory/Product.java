package factory;

/**
 * What a Factory creates.
 */
public interface Product {
}
