package factories;

/**
 * What InstanceSupplierTwo supplies.
 */
public final class SuppliedInstanceTwo {
}
