package net.melvilia.module.setting;

/** One constant of an enum; saved by its constant name. */
public class EnumSetting<E extends Enum<E>> extends Setting<E> {

    public EnumSetting(String name, String description, E defaultValue) {
        super(name, description, defaultValue);
    }

    public E[] getValues() { return getDefault().getDeclaringClass().getEnumConstants(); }
}
