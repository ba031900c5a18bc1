package mic.app.gastosdiarios_clasico.models;

/**
 * A backup file: its name, date text, format (kind of backup) and an image resource (0 for none).
 */
public class ModelFileBackup {

    private final String fileName, fileDate, fileFormat;
    private final int image;

    /**
     * Name, date and format are positional Strings, so a swap still compiles. Pass 0 as image for
     * a row without one.
     */
    public ModelFileBackup(String fileName, String fileDate, String fileFormat, int image) {
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileFormat = fileFormat;
        this.image = image;
    }

    public String getFileName() { return fileName; }
    public String getFileDate() { return fileDate; }
    public String getFileFormat() { return fileFormat; }
    public int getImage() { return image; }
}
