/*
 * Base for a repository of named attribute handlers tied to one class, labelled with that class's
 * simple name followed by "attribute".
 */
package app.attribute;

import attribute.AttributeHandler;
import attribute.registry.TypedRepository;

public abstract class ClassAttributeGroup extends TypedRepository<String, AttributeHandler> {

    private final Class attributeClass;

    public ClassAttributeGroup(Class attributeClass) {
        super(String.format("%s attribute", attributeClass.getSimpleName()));
        this.attributeClass = attributeClass;
    }

}
