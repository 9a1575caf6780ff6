/*
 * Holds one document entry: name, date, size text, image and file path, plus a selection flag that
 * the public constructor leaves false. Getters and setters expose each field, and the Parcelable
 * members let Android pass an instance between components: writeToParcel flattens fields into a
 * Parcel, and CREATOR rebuilds the object through the protected Parcel constructor, which must
 * read fields in the same order they were written.
 */
package com.pelrovex.soulbook.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DocumentListModel implements Parcelable {
    private String documentName;
    private Date documentDate;
    /**
     * Kept as text, so any size formatting happens before it is stored here.
     */
    private String documentSize;
    private String documentImage;
    private String documentPath;
    private boolean isSelected;
    public DocumentListModel(String documentName,
                             Date documentDate,
                             String documentSize,
                             String documentImage,
                             String documentPath) {
        this.documentName = documentName;
        this.documentDate = documentDate;
        this.documentSize = documentSize;
        this.documentImage = documentImage;
        this.documentPath = documentPath;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public String getDocumentImage() {
        return documentImage;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public String getDocumentSize() {
        return documentSize;
    }



    public boolean isSelected() {
        return isSelected;
    }



    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public void setDocumentImage(String documentImage) {
        this.documentImage = documentImage;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void setDocumentSize(String documentSize) {
        this.documentSize = documentSize;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Android uses CREATOR to rebuild instances; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<DocumentListModel> CREATOR = new Creator<DocumentListModel>() {
        @Override
        public DocumentListModel createFromParcel(Parcel in) {
            return new DocumentListModel(in);
        }

        @Override
        public DocumentListModel[] newArray(int size) {
            return new DocumentListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, size, image, path and flag is the read order in the Parcel
        // constructor; reordering one side alone hands each field its neighbour's value.
        dest.writeString(documentName);
        dest.writeString(documentSize);
        dest.writeString(documentImage);
        dest.writeString(documentPath);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    protected DocumentListModel(Parcel in) {
        documentName = in.readString();
        documentSize = in.readString();
        documentImage = in.readString();
        documentPath = in.readString();
        isSelected = in.readByte() != 0;
    }

}
