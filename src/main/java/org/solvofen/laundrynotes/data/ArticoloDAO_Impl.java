/*
 * Implements the article DAO over Room's statement API, turning each call into one SQL statement
 * run through DBUtil.performBlocking on the given database. The constructor builds three reusable
 * statement adapters for insert, delete and update, each binding an entity's fields in the same
 * column order as its SQL. Writes run on a writable connection inside a transaction. The two
 * queries run read-only without one and copy every row, column by column, into a new
 * ArticoloEntity. The nullable text columns nome, note and immURI get explicit null checks in both
 * directions, while integer columns are bound and read as longs.
 */
package org.solvofen.laundrynotes.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticoloDAO_Impl implements ArticoloDAO {
  // Shared by all five operations; each one gets its connection through it.
  private final RoomDatabase __db;

  // Holds the INSERT SQL and a binder that fills its placeholders from one entity, reused by every
  // creaArticolo call.
  private final EntityInsertAdapter<ArticoloEntity> __insertAdapterOfArticoloEntity;

  // Delete and update share this adapter type; handle runs the statement and returns the
  // changed-row count.
  private final EntityDeleteOrUpdateAdapter<ArticoloEntity> __deleteAdapterOfArticoloEntity;

  private final EntityDeleteOrUpdateAdapter<ArticoloEntity> __updateAdapterOfArticoloEntity;

  public ArticoloDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfArticoloEntity = new EntityInsertAdapter<ArticoloEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 gets a fresh
        // autoincrement key from SQLite, while a nonzero id is inserted as given; OR ABORT makes a
        // key clash fail the statement.
        return "INSERT OR ABORT INTO `lavanderia` (`id_articolo`,`nome`,`tipologia`,`lavaggio_acqua`,`lavaggio_secco`,`temperatura`,`candeggio`,`avvertenze`,`asciugatura`,`asciugatrice`,`stiratura`,`note`,`immURI`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ArticoloEntity entity) {
        // Placeholder indexes start at 1 and follow the column list of the INSERT, so adding a
        // column means shifting every later index.
        statement.bindLong(1, entity.getIdArticolo());
        if (entity.getNome() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNome());
        }
        statement.bindLong(3, entity.getTipologia());
        statement.bindLong(4, entity.getLavaggioAcqua());
        statement.bindLong(5, entity.getLavaggioSecco());
        statement.bindLong(6, entity.getTemperatura());
        statement.bindLong(7, entity.getCandeggio());
        statement.bindLong(8, entity.getAvvertenze());
        statement.bindLong(9, entity.getAsciugatura());
        statement.bindLong(10, entity.getAsciugatrice());
        statement.bindLong(11, entity.getStiratura());
        if (entity.getNote() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getNote());
        }
        if (entity.getImmURI() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getImmURI());
        }
      }
    };
    // Delete matches only on id_articolo, so the other fields of the passed entity play no part.
    this.__deleteAdapterOfArticoloEntity = new EntityDeleteOrUpdateAdapter<ArticoloEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `lavanderia` WHERE `id_articolo` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ArticoloEntity entity) {
        statement.bindLong(1, entity.getIdArticolo());
      }
    };
    this.__updateAdapterOfArticoloEntity = new EntityDeleteOrUpdateAdapter<ArticoloEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears twice, in SET and in WHERE, and both come from the same getter, so this
        // update never changes a row's key.
        return "UPDATE OR ABORT `lavanderia` SET `id_articolo` = ?,`nome` = ?,`tipologia` = ?,`lavaggio_acqua` = ?,`lavaggio_secco` = ?,`temperatura` = ?,`candeggio` = ?,`avvertenze` = ?,`asciugatura` = ?,`asciugatrice` = ?,`stiratura` = ?,`note` = ?,`immURI` = ? WHERE `id_articolo` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ArticoloEntity entity) {
        statement.bindLong(1, entity.getIdArticolo());
        if (entity.getNome() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNome());
        }
        statement.bindLong(3, entity.getTipologia());
        statement.bindLong(4, entity.getLavaggioAcqua());
        statement.bindLong(5, entity.getLavaggioSecco());
        statement.bindLong(6, entity.getTemperatura());
        statement.bindLong(7, entity.getCandeggio());
        statement.bindLong(8, entity.getAvvertenze());
        statement.bindLong(9, entity.getAsciugatura());
        statement.bindLong(10, entity.getAsciugatrice());
        statement.bindLong(11, entity.getStiratura());
        if (entity.getNote() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getNote());
        }
        if (entity.getImmURI() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getImmURI());
        }
        // The fourteenth placeholder is the WHERE id; if no row has it, the update touches nothing
        // and handle reports 0.
        statement.bindLong(14, entity.getIdArticolo());
      }
    };
  }

  // No type converters are needed, because every bound field maps straight to an INTEGER or TEXT
  // column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long creaArticolo(final ArticoloEntity articolo) {
    // Arguments are database, read-only and in-transaction: writes take a writable connection
    // inside a transaction, and insertAndReturnId yields the id SQLite gave the new row.
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      return this.__insertAdapterOfArticoloEntity.insertAndReturnId(_connection, articolo);
    });
  }

  @Override
  public void eliminaArticolo(final ArticoloEntity articolo) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      this.__deleteAdapterOfArticoloEntity.handle(_connection, articolo);
      // The lambda must return a value for performBlocking, so the delete returns null once handle
      // has run.
      return null;
    });
  }

  @Override
  public int aggiornaArticolo(final ArticoloEntity articolo) {
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // With id_articolo as the key, handle returns 1 when the id exists and 0 otherwise.
      return this.__updateAdapterOfArticoloEntity.handle(_connection, articolo);
    });
  }

  @Override
  public List<ArticoloEntity> listaCompleta() {
    final String _sql = "SELECT * FROM lavanderia ORDER BY nome";
    // Reads take a read-only connection with no transaction, the reverse of the write flags.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop; a missing column throws
        // instead of reading the wrong field, so the physical column order does not matter.
        final int _columnIndexOfIdArticolo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_articolo");
        final int _columnIndexOfNome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nome");
        final int _columnIndexOfTipologia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipologia");
        final int _columnIndexOfLavaggioAcqua = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lavaggio_acqua");
        final int _columnIndexOfLavaggioSecco = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lavaggio_secco");
        final int _columnIndexOfTemperatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatura");
        final int _columnIndexOfCandeggio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "candeggio");
        final int _columnIndexOfAvvertenze = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avvertenze");
        final int _columnIndexOfAsciugatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asciugatura");
        final int _columnIndexOfAsciugatrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asciugatrice");
        final int _columnIndexOfStiratura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stiratura");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final int _columnIndexOfImmURI = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "immURI");
        // Stays an empty list, not null, when the table has no rows.
        final List<ArticoloEntity> _result = new ArrayList<ArticoloEntity>();
        // step advances one row at a time and returns false after the last; rows already arrive
        // ordered by nome from the SQL.
        while (_stmt.step()) {
          final ArticoloEntity _item;
          _item = new ArticoloEntity();
          // id_articolo is NOT NULL, so it is read with no null check.
          _item.setIdArticolo(_stmt.getLong(_columnIndexOfIdArticolo));
          final String _tmpNome;
          // SQL NULL is tested first so that a null nome comes back as null rather than as text.
          if (_stmt.isNull(_columnIndexOfNome)) {
            _tmpNome = null;
          } else {
            _tmpNome = _stmt.getText(_columnIndexOfNome);
          }
          _item.setNome(_tmpNome);
          final int _tmpTipologia;
          // Integer columns come back as long and are narrowed to int for the entity's setter; a
          // stored value outside the int range would wrap.
          _tmpTipologia = (int) (_stmt.getLong(_columnIndexOfTipologia));
          _item.setTipologia(_tmpTipologia);
          final int _tmpLavaggioAcqua;
          _tmpLavaggioAcqua = (int) (_stmt.getLong(_columnIndexOfLavaggioAcqua));
          _item.setLavaggioAcqua(_tmpLavaggioAcqua);
          final int _tmpLavaggioSecco;
          _tmpLavaggioSecco = (int) (_stmt.getLong(_columnIndexOfLavaggioSecco));
          _item.setLavaggioSecco(_tmpLavaggioSecco);
          final int _tmpTemperatura;
          _tmpTemperatura = (int) (_stmt.getLong(_columnIndexOfTemperatura));
          _item.setTemperatura(_tmpTemperatura);
          final int _tmpCandeggio;
          _tmpCandeggio = (int) (_stmt.getLong(_columnIndexOfCandeggio));
          _item.setCandeggio(_tmpCandeggio);
          final int _tmpAvvertenze;
          _tmpAvvertenze = (int) (_stmt.getLong(_columnIndexOfAvvertenze));
          _item.setAvvertenze(_tmpAvvertenze);
          final int _tmpAsciugatura;
          _tmpAsciugatura = (int) (_stmt.getLong(_columnIndexOfAsciugatura));
          _item.setAsciugatura(_tmpAsciugatura);
          final int _tmpAsciugatrice;
          _tmpAsciugatrice = (int) (_stmt.getLong(_columnIndexOfAsciugatrice));
          _item.setAsciugatrice(_tmpAsciugatrice);
          final int _tmpStiratura;
          _tmpStiratura = (int) (_stmt.getLong(_columnIndexOfStiratura));
          _item.setStiratura(_tmpStiratura);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _item.setNote(_tmpNote);
          final String _tmpImmURI;
          if (_stmt.isNull(_columnIndexOfImmURI)) {
            _tmpImmURI = null;
          } else {
            _tmpImmURI = _stmt.getText(_columnIndexOfImmURI);
          }
          _item.setImmURI(_tmpImmURI);
          // Each row gets its own entity object; nothing is reused between rows.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public ArticoloEntity getArticolo(final long id) {
    final String _sql = "SELECT * FROM lavanderia WHERE id_articolo = ?";
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id is the only placeholder, bound at index 1 before the first step.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfIdArticolo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_articolo");
        final int _columnIndexOfNome = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nome");
        final int _columnIndexOfTipologia = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipologia");
        final int _columnIndexOfLavaggioAcqua = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lavaggio_acqua");
        final int _columnIndexOfLavaggioSecco = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lavaggio_secco");
        final int _columnIndexOfTemperatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "temperatura");
        final int _columnIndexOfCandeggio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "candeggio");
        final int _columnIndexOfAvvertenze = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avvertenze");
        final int _columnIndexOfAsciugatura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asciugatura");
        final int _columnIndexOfAsciugatrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "asciugatrice");
        final int _columnIndexOfStiratura = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stiratura");
        final int _columnIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
        final int _columnIndexOfImmURI = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "immURI");
        final ArticoloEntity _result;
        // A single step reads at most the first row; id_articolo is the primary key, so there is
        // no second match.
        if (_stmt.step()) {
          _result = new ArticoloEntity();
          _result.setIdArticolo(_stmt.getLong(_columnIndexOfIdArticolo));
          final String _tmpNome;
          if (_stmt.isNull(_columnIndexOfNome)) {
            _tmpNome = null;
          } else {
            _tmpNome = _stmt.getText(_columnIndexOfNome);
          }
          _result.setNome(_tmpNome);
          final int _tmpTipologia;
          _tmpTipologia = (int) (_stmt.getLong(_columnIndexOfTipologia));
          _result.setTipologia(_tmpTipologia);
          final int _tmpLavaggioAcqua;
          _tmpLavaggioAcqua = (int) (_stmt.getLong(_columnIndexOfLavaggioAcqua));
          _result.setLavaggioAcqua(_tmpLavaggioAcqua);
          final int _tmpLavaggioSecco;
          _tmpLavaggioSecco = (int) (_stmt.getLong(_columnIndexOfLavaggioSecco));
          _result.setLavaggioSecco(_tmpLavaggioSecco);
          final int _tmpTemperatura;
          _tmpTemperatura = (int) (_stmt.getLong(_columnIndexOfTemperatura));
          _result.setTemperatura(_tmpTemperatura);
          final int _tmpCandeggio;
          _tmpCandeggio = (int) (_stmt.getLong(_columnIndexOfCandeggio));
          _result.setCandeggio(_tmpCandeggio);
          final int _tmpAvvertenze;
          _tmpAvvertenze = (int) (_stmt.getLong(_columnIndexOfAvvertenze));
          _result.setAvvertenze(_tmpAvvertenze);
          final int _tmpAsciugatura;
          _tmpAsciugatura = (int) (_stmt.getLong(_columnIndexOfAsciugatura));
          _result.setAsciugatura(_tmpAsciugatura);
          final int _tmpAsciugatrice;
          _tmpAsciugatrice = (int) (_stmt.getLong(_columnIndexOfAsciugatrice));
          _result.setAsciugatrice(_tmpAsciugatrice);
          final int _tmpStiratura;
          _tmpStiratura = (int) (_stmt.getLong(_columnIndexOfStiratura));
          _result.setStiratura(_tmpStiratura);
          final String _tmpNote;
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null;
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote);
          }
          _result.setNote(_tmpNote);
          final String _tmpImmURI;
          if (_stmt.isNull(_columnIndexOfImmURI)) {
            _tmpImmURI = null;
          } else {
            _tmpImmURI = _stmt.getText(_columnIndexOfImmURI);
          }
          _result.setImmURI(_tmpImmURI);
        } else {
          // No row with that id yields null, which callers must check before using the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
