/*
 * Plain holder for one image's name, file path and folder path, all set by the constructor, plus
 * an integer id that stays 0 until setId is called. Every field is public and can also be reached
 * through its getter and setter.
 */
package com.bralazo.father.video.editor.fathersday.photo_frame_maker.photoPicker.model;

public class ImageModel {
    public String name;
    public String pathFile;
    public String pathFolder;
    public int id;

    public ImageModel(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public void setPathFolder(String pathFolder) {
        this.pathFolder = pathFolder;
    }
}
