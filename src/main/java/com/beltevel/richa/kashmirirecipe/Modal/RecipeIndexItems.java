/*
 * Holds one row of recipe data in a single shape used for three kinds of record: a recipe index
 * entry (id, name, image), a full recipe content entry (ids, names, image, ingredients,
 * description), or a bare content name. Each constructor fills only its own fields. The rest stay
 * null or 0 until a setter assigns them. DatabaseHelper builds these objects from its query
 * cursors.
 */
package com.beltevel.richa.kashmirirecipe.Modal;

public class RecipeIndexItems {

    /**
     * Fixed at 1 for every instance, and there is no setter, so getViewType always returns 1.
     */
    private int viewType = 1;
    private String indexName;
    private String contentName;
    private String contentSubName;
    private int indexId;
    private int contentId;
    private String imagePath;
    private String ingredients;
    private  String description;
    private int ingredId;

    /**
     * Index-row shape: the content fields, ingredients and description stay null, and contentId
     * stays 0.
     */
    public RecipeIndexItems(int indexId,String indexName,String imagePath) {
        this.indexName = indexName;
        this.imagePath=imagePath;
        this.indexId=indexId;
    }
    /**
     * Content-row shape. The argument order matches the column positions DatabaseHelper reads:
     * contentId first, then indexId. indexName stays null.
     */
    public RecipeIndexItems(int contentId,int indexId, String contentName, String contentSubName, String imagePath,String ingredients,String description) {
        this.contentName = contentName;
        this.contentSubName = contentSubName;
        this.indexId=indexId;
        this.contentId=contentId;
        this.imagePath = imagePath;
        this.ingredients = ingredients;
        this.description = description;
    }

    /**
     * Name-only shape, built from the Contents column alone, so both ids stay 0 and every other
     * string stays null.
     */
    public RecipeIndexItems(String contentName) {
        this.contentName = contentName;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * No constructor sets ingredId, so this reads 0 unless setIngredId was called.
     */
    public int getIngredId() {
        return ingredId;
    }

    public void setIngredId(int ingredId) {
        this.ingredId = ingredId;
    }

    public int getDescId() {
        return descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    /**
     * Declared after its accessors but still an ordinary field. It defaults to 0 and no
     * constructor sets it.
     */
    private int descId;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentSubName() {
        return contentSubName;
    }

    public void setContentSubName(String contentSubName) {
        this.contentSubName = contentSubName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String  imagePath) { this.imagePath=imagePath;}

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
