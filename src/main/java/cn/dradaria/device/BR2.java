package cn.dradaria.device;

/**
 * The bindings that import BR2 read the same variable ids as {@link BR}.
 */
public class BR2 extends BR {
}
