/*
 * Serializable bean holding afficheName, afficheType and a select flag, with accessors only.
 */
package com.mirotec.office.model.anncreate;

import java.io.Serializable;

public class AnnTypeDataModel implements Serializable{

    /**
     * The fixed serialVersionUID keeps earlier serialized forms readable as long as field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 3672417196604263896L;

    private String afficheName;
    private String afficheType;
    private boolean select;

    public String getAfficheName() {
        return afficheName;
    }

    public String getAfficheType() {
        return afficheType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAfficheName(String afficheName) {
        this.afficheName = afficheName;
    }

    public void setAfficheType(String afficheType) {
        this.afficheType = afficheType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
