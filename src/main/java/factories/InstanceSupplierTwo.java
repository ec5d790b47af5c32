/*
 * Supplies a new SuppliedInstanceTwo on each get call through InstanceProvider. The nested holder
 * keeps one shared supplier in a static final field.
 */
package factories;

import provider.InstanceProvider;

public final class InstanceSupplierTwo implements InstanceProvider
{
    public InstanceSupplierTwo() {
    }
    
    @Override
    public final Object get() {
        // A fresh object is built on every call, so callers never share the result.
        return new SuppliedInstanceTwo();
    }
    
    public static final class SupplierTwoHolder {
        public static final InstanceSupplierTwo instance = new InstanceSupplierTwo();
        
        public SupplierTwoHolder() {
        }
    }
}
