/*
 * Describes one file operation for FileIOUtils: parent directory, file name, text content and an
 * optional object to serialize. It is built through the nested Builder. The parent path defaults
 * to LoginInfoUtils.mDir plus a slash, and FileIOUtils joins it to the file name by plain string
 * concatenation.
 */
package com.fendatro.sdk.utils;

public class FileIODriver {

    private String fileParentPath = "";
    private String fileName = "";
    private String content = "";
    /**
     * When non-null, FileIOUtils.write serializes this object and ignores content.
     */
    private Object object;

    public FileIODriver(Builder builder){
        this.fileName = builder.fileName;
        this.content = builder.content;
        this.fileParentPath = builder.fileParentPath;
        this.object = builder.object;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileParentPath() {
        return fileParentPath;
    }

    public Object getObject() {
        return object;
    }


    public static class Builder{

        String fileParentPath = "";
        String fileName = "";
        String content = "";
        Object object;

        public Builder(){
            // The trailing slash is needed because the full path is parent plus name with no
            // separator added. A path passed to setFileParentPath must end with its own separator.
            fileParentPath = LoginInfoUtils.mDir.toString() + "/";
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFileContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setFileParentPath(String filePath) {
            this.fileParentPath = filePath;
            return this;
        }

        public Builder setObject(Object object) {
            this.object = object;
            return this;
        }

        public FileIODriver build(){

            return new FileIODriver(this);
        }

    }

}
