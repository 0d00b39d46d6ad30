/*
 * Gives each water and electricity item kind, personal and public, a Long code.
 */
package com.taltevo.rest.asset;

public enum AssetEnergyType {

    personWaterItem(4L),
    publicWaterItem(7L),
    personElectricItem(5L),
    publicElectricItem(8L);

    public Long code;

    AssetEnergyType(Long code) {
        this.code = code;
    }

    /**
     * This is an instance method, so it is called through an existing constant:
     * personWaterItem.fromCode(8L) returns publicElectricItem, and a null or unknown code returns
     * null.
     */
    public AssetEnergyType fromCode(Long code){
        for(AssetEnergyType assetEnergyType : AssetEnergyType.values()){
            if(assetEnergyType.getCode().equals(code)){
                return assetEnergyType;
            }
        }
        return null;
    }

    public Long getCode() {
        return code;
    }
}
