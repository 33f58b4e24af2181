/*
 * A news provider entry in the settings: an int id, a name and a flag saying whether it can be
 * removed, all fixed by the constructor.
 */
package com.telrozo.core.data.types;

public class SettingsNewsProvider {

    private int id;
    private String name;
    private boolean canBeRemoved;

    public SettingsNewsProvider(int id, String name, boolean canBeRemoved) {
        this.id = id;
        this.name = name;
        this.canBeRemoved = canBeRemoved;
    }

    public int getId() {
        return id;
    }

    public boolean isCanBeRemoved() {
        return canBeRemoved;
    }
}
