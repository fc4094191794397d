package model;

/**
 * Classe per la gestione di una lista semplice con intestazione,
 * i cui elementi possono essere associati ad un chiave univoca (codice del db ad esempio)
 */
public class BasicListElement {
    //region VARIABILI E COSTANTI
    //icona dell'elemento
    private int icon;
    //titolo
    private String title;
    //chiave
    private String key;
    //flag per aggiungere o meno l'intestazione
    public boolean isGroupHeader = false;
    //endregion

    //region COSTRUTTORI
    public BasicListElement(int icon, String title, String key) {
        this.icon = icon;
        this.title = title;
        this.key = key;
    }
    /**
     * Header row. The icon is -1 and the key is empty, and isGroupHeader is set after this(...)
     * because the three-argument constructor leaves it false.
     */
    public BasicListElement(String title) {
        this(-1, title, "");
        isGroupHeader = true;
    }
    //endregion

    //region SIMPLE CRUD

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    //endregion
}
