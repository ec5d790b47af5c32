package factories;

/**
 * What InstanceSupplierOne supplies.
 */
public final class SuppliedInstanceOne {
}
