package org.solvofen.laundrynotes.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Un articolo del quaderno: nome, tipologia, le otto indicazioni di lavaggio, note e immagine.
 * Each int setting holds the position chosen in its spinner; 0 means nothing chosen.
 */
@Entity(tableName = "lavanderia")
public class ArticoloEntity {

    /**
     * 0 until the row is inserted: ArticoloDAO_Impl binds it through nullif(?, 0), so the
     * database assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id_articolo")
    private long idArticolo;

    private String nome;

    private int tipologia;

    @ColumnInfo(name = "lavaggio_acqua")
    private int lavaggioAcqua;

    @ColumnInfo(name = "lavaggio_secco")
    private int lavaggioSecco;

    private int temperatura;

    private int candeggio;

    private int avvertenze;

    private int asciugatura;

    private int asciugatrice;

    private int stiratura;

    private String note;

    /** The FileProvider URI of the image in images/, null without one. */
    private String immURI;

    public long getIdArticolo() { return idArticolo; }
    public void setIdArticolo(long idArticolo) { this.idArticolo = idArticolo; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public int getTipologia() { return tipologia; }
    public void setTipologia(int tipologia) { this.tipologia = tipologia; }

    public int getLavaggioAcqua() { return lavaggioAcqua; }
    public void setLavaggioAcqua(int lavaggioAcqua) { this.lavaggioAcqua = lavaggioAcqua; }

    public int getLavaggioSecco() { return lavaggioSecco; }
    public void setLavaggioSecco(int lavaggioSecco) { this.lavaggioSecco = lavaggioSecco; }

    public int getTemperatura() { return temperatura; }
    public void setTemperatura(int temperatura) { this.temperatura = temperatura; }

    public int getCandeggio() { return candeggio; }
    public void setCandeggio(int candeggio) { this.candeggio = candeggio; }

    public int getAvvertenze() { return avvertenze; }
    public void setAvvertenze(int avvertenze) { this.avvertenze = avvertenze; }

    public int getAsciugatura() { return asciugatura; }
    public void setAsciugatura(int asciugatura) { this.asciugatura = asciugatura; }

    public int getAsciugatrice() { return asciugatrice; }
    public void setAsciugatrice(int asciugatrice) { this.asciugatrice = asciugatrice; }

    public int getStiratura() { return stiratura; }
    public void setStiratura(int stiratura) { this.stiratura = stiratura; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    public String getImmURI() { return immURI; }
    public void setImmURI(String immURI) { this.immURI = immURI; }
}
