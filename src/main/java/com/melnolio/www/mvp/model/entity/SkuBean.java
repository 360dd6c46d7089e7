/*
 * Holds a name, price, unit, number, stock and file path, plus a list index and two flags for
 * selection and whether the path is local. Nothing checks or converts the values, so each field
 * holds exactly what the last setter or constructor stored.
 */
package com.melnolio.www.mvp.model.entity;

public class SkuBean {

    private int index;
    private boolean localFile;
    private boolean select;
    private String name;
    private String number;
    private String path;
    /**
     * Price, stock and number are text, so callers must parse them before doing arithmetic; an
     * empty or non-numeric value is stored as it is.
     */
    private String price;
    private String stock;
    private String unit;

    /**
     * Leaves every String null, index at 0 and both flags false.
     */
    public SkuBean() {
    }

    /**
     * Takes its arguments in a different order from the fields, with price second and path last.
     * Stock stays null, and index, localFile and select keep their defaults.
     */
    public SkuBean(String name, String price, String unit, String number, String path) {
        this.name = name;
        this.price = price;
        this.unit = unit;
        this.number = number;
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
