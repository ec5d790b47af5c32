/*
 * Supplies a new SuppliedInstanceOne on each get call through InstanceProvider. The nested holder
 * keeps one shared supplier in a static final field.
 */
package factories;

import provider.InstanceProvider;

public final class InstanceSupplierOne implements InstanceProvider
{
    public InstanceSupplierOne() {
    }
    
    @Override
    public final Object get() {
        // A fresh object is built on every call, so callers never share the result.
        return new SuppliedInstanceOne();
    }
    
    public static final class SupplierOneHolder {
        public static final InstanceSupplierOne instance = new InstanceSupplierOne();
        
        public SupplierOneHolder() {
        }
    }
}
