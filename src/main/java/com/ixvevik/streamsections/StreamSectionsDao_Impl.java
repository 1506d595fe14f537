/*
 * Implements StreamSectionsDao on a RoomDatabase. Insert adapters turn each model into positional
 * bindings for INSERT OR REPLACE, and a shared compiled statement runs the owner delete. Each read
 * either runs its query at once or wraps a Callable in LiveData from the invalidation tracker.
 * Sections with their streams are assembled in three steps: the section rows, then their link
 * rows, then the entity streams those links name, each step keyed in an ArrayMap by the ids from
 * the step before. Every entity stream row, whichever query returns it, becomes a model in
 * __readEntityStreams. Each write opens its own transaction, which nests inside the outer one that
 * replaceStreamSections opens.
 */
package com.ixvevik.streamsections;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvevik.streamsections.model.EntityStream;
import com.ixvevik.streamsections.model.EntityStreamsFromJoin;
import com.ixvevik.streamsections.model.StreamSection;
import com.ixvevik.streamsections.model.StreamSectionWithStreams;
import com.ixvevik.streamsections.model.StreamSectionsEntityStreamJoin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class StreamSectionsDao_Impl implements StreamSectionsDao {
  private final RoomDatabase __db;

  /**
   * There is one adapter per table, and each binds its model's fields in the column order of its
   * INSERT.
   */
  private final EntityInsertionAdapter<StreamSection> __insertionAdapterOfStreamSection;

  private final EntityInsertionAdapter<EntityStream> __insertionAdapterOfEntityStream;

  private final EntityInsertionAdapter<StreamSectionsEntityStreamJoin> __insertionAdapterOfStreamSectionsEntityStreamJoin;

  /**
   * Compiled once and reused. Each call acquires it and must release it after running.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStreamSectionsOf;

  public StreamSectionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamSection = new EntityInsertionAdapter<StreamSection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stream_sections` (`ownerUuid`,`type`,`title`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamSection value) {
        // A null field binds SQL NULL instead of failing; the four values follow the INSERT's
        // column order, with id last.
        if (value.getOwnerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerUuid());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    this.__insertionAdapterOfEntityStream = new EntityInsertionAdapter<EntityStream>(__db) {
      @Override
      public String createQuery() {
        // The nested Entity, Preview and Permissions objects are flattened into columns 5 to 9 of
        // the same row. __readEntityStreams looks up these column names when it rebuilds them.
        return "INSERT OR REPLACE INTO `entity_streams` (`uuid`,`name`,`orderInStreamSection`,`avatarUrl`,`entityuuid`,`entitytype`,`preview`,`sentAt`,`canSend`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityStream value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Bound without a null check, unlike every other column.
        stmt.bindLong(3, value.getOrderInStreamSection());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        // A null Entity stores NULL in both of its columns, the same as an Entity whose two fields
        // are null. Reading back cannot tell the two apart.
        final EntityStream.Entity _tmpEntity = value.getEntity();
        if (_tmpEntity != null) {
          if (_tmpEntity.getUuid() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpEntity.getUuid());
          }
          if (_tmpEntity.getType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpEntity.getType());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        final EntityStream.Preview _tmpPreview = value.getPreview();
        if (_tmpPreview != null) {
          if (_tmpPreview.getPreview() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPreview.getPreview());
          }
          if (_tmpPreview.getSentAt() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpPreview.getSentAt());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final EntityStream.Permissions _tmpPermissions = value.getPermissions();
        if (_tmpPermissions != null) {
          final int _tmp;
          // canSend is stored as 1 or 0; a missing Permissions object stores NULL instead.
          _tmp = _tmpPermissions.getCanSend() ? 1 : 0;
          stmt.bindLong(9, _tmp);
        } else {
          stmt.bindNull(9);
        }
      }
    };
    this.__insertionAdapterOfStreamSectionsEntityStreamJoin = new EntityInsertionAdapter<StreamSectionsEntityStreamJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stream_section_entity_stream_join` (`stream_section_id`,`entity_stream_uuid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamSectionsEntityStreamJoin value) {
        // Binds the section id first and the stream uuid second, matching the join table's column
        // order.
        if (value.getStreamSectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStreamSectionId());
        }
        if (value.getEntityStreamUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEntityStreamUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteStreamSectionsOf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every section of one owner.
        final String _query = "DELETE FROM stream_sections WHERE ownerUuid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertStreamSections(final List<StreamSection> streamSections) {
    // The assertion rejects calls made from inside a suspending transaction. The transaction
    // opened here nests inside any the caller already holds, such as the one in
    // replaceStreamSections, and commits only with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreamSection.insert(streamSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEntityStreams(final List<EntityStream> entityStreams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityStream.insert(entityStreams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStreamSectionEntityStreamJoins(final List<StreamSectionsEntityStreamJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreamSectionsEntityStreamJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceStreamSections(final List<StreamSection> streamSections) {
    // Runs the interface's default body inside one transaction. The delete and the three inserts
    // each open a nested transaction, so they commit together. An exception in any step skips
    // setTransactionSuccessful and rolls all of them back.
    __db.beginTransaction();
    try {
      StreamSectionsDao.DefaultImpls.replaceStreamSections(StreamSectionsDao_Impl.this, streamSections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStreamSectionsOf(final String ownerUuid) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the statement goes back for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStreamSectionsOf.acquire();
    int _argIndex = 1;
    // A null owner binds NULL. Because ownerUuid = NULL matches no row in SQL, nothing is deleted.
    if (ownerUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStreamSectionsOf.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StreamSectionWithStreams>> getStreamSectionsWithStreams(final String ownerUuid) {
    final String _sql = "SELECT * FROM stream_sections WHERE ownerUuid = ?";
    // Bound once here. The LiveData runs this same bound query again on each invalidation and
    // releases it only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerUuid);
    }
    // Watches all three tables, so a change to a section, a link or a stream runs the whole read
    // again. The true flag marks the callable as transactional, and the callable opens that
    // transaction itself below.
    return __db.getInvalidationTracker().createLiveData(new String[] {"stream_section_entity_stream_join", "entity_streams", "stream_sections"}, true, new Callable<List<StreamSectionWithStreams>>() {
      @Override
      public List<StreamSectionWithStreams> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfOwnerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUuid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The first pass stores each distinct non-null section id as a key with an empty list,
            // which the link fetch then fills.
            final ArrayMap<String, ArrayList<EntityStreamsFromJoin>> _collectionEntityStreamsJoins = new ArrayMap<String, ArrayList<EntityStreamsFromJoin>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (_tmpKey != null && !_collectionEntityStreamsJoins.containsKey(_tmpKey)) {
                _collectionEntityStreamsJoins.put(_tmpKey, new ArrayList<EntityStreamsFromJoin>());
              }
            }
            // Rewinds to before the first row so that the second pass can walk the same cursor to
            // build the results.
            _cursor.moveToPosition(-1);
            __fetchRelationshipstreamSectionEntityStreamJoin(_collectionEntityStreamsJoins);
            final List<StreamSectionWithStreams> _result = new ArrayList<StreamSectionWithStreams>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final StreamSectionWithStreams _item = new StreamSectionWithStreams();
              final StreamSection _tmpStreamSection = new StreamSection(
                  _cursor.isNull(_cursorIndexOfOwnerUuid) ? null : _cursor.getString(_cursorIndexOfOwnerUuid),
                  _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                  _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                  _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
              _item.setStreamSection(_tmpStreamSection);
              ArrayList<EntityStreamsFromJoin> _tmpEntityStreamsJoins = null;
              // A section with a null id, or with no links, gets an empty list rather than null.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              if (_tmpKey_1 != null) {
                _tmpEntityStreamsJoins = _collectionEntityStreamsJoins.get(_tmpKey_1);
              }
              if (_tmpEntityStreamsJoins == null) {
                _tmpEntityStreamsJoins = new ArrayList<EntityStreamsFromJoin>();
              }
              _item.setEntityStreamsJoins(_tmpEntityStreamsJoins);
              _result.add(_item);
            }
            // Success is marked only after every section has been built. The transaction keeps the
            // section, link and stream reads consistent with one another.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query lives as long as this callable and goes back to the pool only when the
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntityStream>> getEntityStreamsInStreamSection(final String streamSectionId) {
    final String _sql = "SELECT entity_streams.* FROM entity_streams INNER JOIN stream_section_entity_stream_join ON entity_streams.uuid = stream_section_entity_stream_join.entity_stream_uuid WHERE stream_section_entity_stream_join.stream_section_id = ? ORDER BY orderInStreamSection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (streamSectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, streamSectionId);
    }
    return __createEntityStreamsLiveData(_statement);
  }

  @Override
  public LiveData<List<EntityStream>> getEntityStreamsInStreamSections(final String[] streamSectionIds) {
    // Appends one placeholder per id, so three ids give IN (?,?,?) and three bindings; an empty
    // array gives an empty list and binds nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT entity_streams.* FROM entity_streams INNER JOIN stream_section_entity_stream_join ON entity_streams.uuid = stream_section_entity_stream_join.entity_stream_uuid WHERE stream_section_entity_stream_join.stream_section_id IN (");
    final int _inputSize = streamSectionIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY orderInStreamSection");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind in array order, starting at index 1. A null id binds NULL, which the IN test never
    // matches.
    for (String _item : streamSectionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __createEntityStreamsLiveData(_statement);
  }

  @Override
  public LiveData<EntityStream> getEntityStreamByUuidAsync(final String uuid) {
    final String _sql = "SELECT * FROM entity_streams WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Only entity_streams is watched, because this query reads no other table. The first row is
    // returned, or null when no stream has that uuid.
    return __db.getInvalidationTracker().createLiveData(new String[] {"entity_streams"}, false, new Callable<EntityStream>() {
      @Override
      public EntityStream call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EntityStream> _list = __readEntityStreams(_cursor);
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public EntityStream queryEntityStreamByUuid(final String uuid) {
    final String _sql = "SELECT * FROM entity_streams WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Runs on the calling thread and blocks until the row is read. The statement is released right
    // after, unlike the LiveData queries, which keep theirs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EntityStream> _list = __readEntityStreams(_cursor);
      return _list.isEmpty() ? null : _list.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared by both section queries. They join through the link table, so both tables are watched.
   * The statement passed in belongs to the LiveData from here on and is released in its finalize.
   */
  private LiveData<List<EntityStream>> __createEntityStreamsLiveData(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"entity_streams", "stream_section_entity_stream_join"}, false, new Callable<List<EntityStream>>() {
      @Override
      public List<EntityStream> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readEntityStreams(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /** The entity_streams table has no column for isUserRepConversation, so it reads as false. */
  private List<EntityStream> __readEntityStreams(final Cursor _cursor) {
    // Columns are found by name, so any SELECT that returns entity_streams.* works whatever its
    // column order; a missing column throws.
    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfOrderInStreamSection = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInStreamSection");
    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
    // The entity's columns are named entityuuid and entitytype, which keeps them apart from the
    // stream's own uuid column.
    final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "entityuuid");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entitytype");
    final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
    final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentAt");
    final int _cursorIndexOfCanSend = CursorUtil.getColumnIndexOrThrow(_cursor, "canSend");
    final List<EntityStream> _result = new ArrayList<EntityStream>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final int _tmpOrderInStreamSection = _cursor.getInt(_cursorIndexOfOrderInStreamSection);
      final String _tmpAvatarUrl = _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl);
      // Entity and Preview are built for every row, even when all their columns are NULL. A stream
      // stored without them reads back with null fields instead of null objects.
      final EntityStream.Entity _tmpEntity = new EntityStream.Entity(
          _cursor.isNull(_cursorIndexOfUuid_1) ? null : _cursor.getString(_cursorIndexOfUuid_1),
          _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
      final EntityStream.Preview _tmpPreview = new EntityStream.Preview(
          _cursor.isNull(_cursorIndexOfPreview) ? null : _cursor.getString(_cursorIndexOfPreview),
          _cursor.isNull(_cursorIndexOfSentAt) ? null : _cursor.getString(_cursorIndexOfSentAt));
      // Any non-zero value reads as true. A Permissions object is built for every row, even when
      // none was stored.
      final int _tmp = _cursor.getInt(_cursorIndexOfCanSend);
      final EntityStream.Permissions _tmpPermissions = new EntityStream.Permissions(_tmp != 0);
      _result.add(new EntityStream(_tmpUuid,_tmpName,_tmpEntity,_tmpPreview,_tmpPermissions,_tmpOrderInStreamSection,_tmpAvatarUrl,false));
    }
    return _result;
  }

  /**
   * Fills the stream lists, keyed by uuid, with one IN query over all the keys; rows whose uuid is
   * not a key are dropped. An empty map returns at once without querying.
   */
  private void __fetchRelationshipentityStreamsAscomIxvevikStreamsectionsModelEntityStream(final ArrayMap<String, ArrayList<EntityStream>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM `entity_streams` WHERE `uuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      for (EntityStream _stream : __readEntityStreams(_cursor)) {
        final ArrayList<EntityStream> _tmpRelation = _map.get(_stream.getUuid());
        if (_tmpRelation != null) {
          _tmpRelation.add(_stream);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * The second step of the section read adds one EntityStreamsFromJoin per link row to each
   * section id key, holding that link and the streams found for its uuid. For example, a map with
   * key s1 and links (s1,u1) and (s1,u2) builds keys u1 and u2, fetches those two streams, then
   * adds two items to the list for s1.
   */
  private void __fetchRelationshipstreamSectionEntityStreamJoin(final ArrayMap<String, ArrayList<EntityStreamsFromJoin>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `stream_section_id`,`entity_stream_uuid` FROM `stream_section_entity_stream_join` WHERE `stream_section_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // These fixed indexes match the two columns named in this SELECT, in that order.
      final int _cursorIndexOfStreamSectionId = 0;
      final int _cursorIndexOfEntityStreamUuid = 1;
      final ArrayMap<String, ArrayList<EntityStream>> _collectionEntityStreams = new ArrayMap<String, ArrayList<EntityStream>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfEntityStreamUuid);
        // Each stream uuid becomes a key only once, even when several sections link to it.
        if (_tmpKey != null && !_collectionEntityStreams.containsKey(_tmpKey)) {
          _collectionEntityStreams.put(_tmpKey, new ArrayList<EntityStream>());
        }
      }
      // Rewound so that the same link rows can be paired with the streams fetched just above.
      _cursor.moveToPosition(-1);
      __fetchRelationshipentityStreamsAscomIxvevikStreamsectionsModelEntityStream(_collectionEntityStreams);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfStreamSectionId);
        final ArrayList<EntityStreamsFromJoin> _tmpRelation = _tmpKey_1 == null ? null : _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final EntityStreamsFromJoin _item_1 = new EntityStreamsFromJoin();
          final StreamSectionsEntityStreamJoin _tmpJoin = new StreamSectionsEntityStreamJoin(
              _cursor.getString(_cursorIndexOfStreamSectionId),
              _cursor.getString(_cursorIndexOfEntityStreamUuid));
          _item_1.setJoin(_tmpJoin);
          ArrayList<EntityStream> _tmpEntityStreams = _collectionEntityStreams.get(_cursor.getString(_cursorIndexOfEntityStreamUuid));
          // A link whose stream row is absent still gets an item, with an empty stream list.
          if (_tmpEntityStreams == null) {
            _tmpEntityStreams = new ArrayList<EntityStream>();
          }
          _item_1.setEntityStreams(_tmpEntityStreams);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Reports no type converters; every field here binds directly as a string, an integer or NULL.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
