/*
 * Holds an id, a title and a flag as strings. toString shows the title, and equality and hashing
 * use only the title and the id.
 */
package com.lorlenix.salesorder.Model;

import java.util.Objects;

public class WarrantyModel {
    public WarrantyModel(String id, String title, String flag) {
        Id = id;
        Title = title;
        Flag = flag;
    }

    private String Flag;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String Id;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String Title;

    @Override
    public String toString() {
        // Converting the object to a string yields its title. If the title is null, this returns
        // null.
        return this.Title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WarrantyModel) {
            WarrantyModel m = (WarrantyModel) obj;
            // Compares the title and then the id, ignoring Flag, so two models with the same title
            // and id but different flags are equal. If the argument's title or id is null, the
            // call on it throws NullPointerException.
            return m.getTitle().equals(Title) && m.getId().equals(Id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        // Objects.hash accepts null values.
        return Objects.hash(Title, Id);
    }
}
