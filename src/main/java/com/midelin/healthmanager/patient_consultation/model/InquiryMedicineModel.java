/*
 * Carries one medicine for the prescription page: a catalogue row plus how it is to be taken. Its
 * first 28 fields match MedicineModel.DataBean.ListBean's fields one for one, in the same order,
 * under camelCase names, and each field has its own setter. The class has setters but no getters,
 * so values leave it only when the object is serialised. With no @SerializedName, a default Gson
 * uses the field names as keys, such as "nameAbbr", so snake_case JSON like a raw MedicineModel
 * row would leave those fields null.
 */
package com.midelin.healthmanager.patient_consultation.model;

/**
 * A prescribed medicine as the make-prescription page takes it (Gson JSON in the "goods" extra):
 * the catalogue row joined with its use in the prescription.
 */
public class InquiryMedicineModel {

    private String id;
    private String name;
    private String nameAbbr;
    private String namePinyin;
    private String alias;
    private String aliasAbbr;
    private String aliasPinyin;
    private String img;
    private String images;
    private String introduce;
    private String prices;
    private String goodType;
    private String other;
    private String resourceId;
    private String barCode;
    private String factory;
    private String norm;
    private String unit;
    private String packNum;
    private String type;
    private String sort;
    private String status;
    /**
     * goodsNum belongs to the catalogue group and is a separate field from total below.
     */
    private String goodsNum;
    private String goodsSales;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private String imgSrc;
    /**
     * From here on the fields describe the medicine's use in the prescription rather than the
     * catalogue row; each stays null until its setter is called.
     */
    private String medicineMethod;
    private String frequency;
    private String dosagePerTime;
    private String usageDays;
    /**
     * total is text like every field here except added, so a count such as "6" must be parsed
     * before any arithmetic.
     */
    private String total;
    private String remark;
    private String usageCode;
    private String frequencyCode;
    /**
     * isEdit is a string, not a boolean, and is compared as text.
     */
    private String isEdit;
    /**
     * added is the only primitive field, so it is false until set, whereas every other field
     * starts null.
     */
    private boolean added;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAbbr(String nameAbbr) {
        this.nameAbbr = nameAbbr;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAliasAbbr(String aliasAbbr) {
        this.aliasAbbr = aliasAbbr;
    }

    public void setAliasPinyin(String aliasPinyin) {
        this.aliasPinyin = aliasPinyin;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsSales(String goodsSales) {
        this.goodsSales = goodsSales;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setMedicineMethod(String medicineMethod) {
        this.medicineMethod = medicineMethod;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setDosagePerTime(String dosagePerTime) {
        this.dosagePerTime = dosagePerTime;
    }

    public void setUsageDays(String usageDays) {
        this.usageDays = usageDays;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }

    public void setFrequencyCode(String frequencyCode) {
        this.frequencyCode = frequencyCode;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
