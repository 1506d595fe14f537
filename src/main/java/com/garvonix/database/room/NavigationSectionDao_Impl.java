/*
 * Loads the navigation tree: every `navigation_section` row together with its `navigation_action`
 * and `navigation_item` children, packed as `NavSectionWrapper` objects and exposed as `LiveData`.
 * The query callback reads sections in two passes over one cursor. The first pass registers an
 * empty child list per key in two `LongSparseArray` maps. The two relationship fetchers then fill
 * those same lists in place, and the second pass wraps each section with its lists. All of this
 * runs inside one transaction, and the result is recomputed whenever any of the three tables
 * changes.
 */
package com.garvonix.database.room;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.garvonix.shared.models.NavSectionWrapper;
import com.garvonix.shared.models.NavigationAction;
import com.garvonix.shared.models.NavigationItem;
import com.garvonix.shared.models.NavigationSection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the navigation tables; it holds no state besides the database handle.
 */
public final class NavigationSectionDao_Impl implements NavigationSectionDao {
  /**
   * Used for every query and for the transaction and invalidation tracking in
   * `getAllNavigationWrappers`.
   */
  private final RoomDatabase __db;

  public NavigationSectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Fills each list in `_map` with the `navigation_action` rows whose `section_id` equals that
   * list's key. It returns nothing because the caller's lists are mutated directly.
   */
  private void __fetchRelationshipNavigationActionAscomRemind101SharedModelsNavigationAction(
      LongSparseArray<ArrayList<NavigationAction>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bind parameters per statement, so larger key sets are split and
    // handled recursively. For example, with a cap of 999, 2,500 keys are sent as batches of 999,
    // 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<NavigationAction>> _tmpInnerMap = new LongSparseArray<ArrayList<NavigationAction>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the very same list objects as `_map`, so rows found by the recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipNavigationActionAscomRemind101SharedModelsNavigationAction(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<NavigationAction>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; a count that divides evenly leaves `_tmpIndex` at 0 and is
      // already done.
      if(_tmpIndex > 0) {
        __fetchRelationshipNavigationActionAscomRemind101SharedModelsNavigationAction(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `key`,`label`,`section_id` FROM `navigation_action` WHERE `section_id` IN (");
    final int _inputSize = _map.size();
    // Writes one `?` per key, so the placeholder count always equals the number of `bindLong`
    // calls below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the sparse array's key order, filling parameters 1 through `_inputSize`.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "section_id");
      // If the result has no `section_id` column, no row can be matched to a key, so every list is
      // left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose `section_id` is not a requested key get `null` here and are skipped.
        ArrayList<NavigationAction> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final NavigationAction _item_1;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfKey);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfLabel);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSectionId);
          _item_1 = new NavigationAction(_tmp,_tmp_1,_tmp_2);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and in-place filling as the action fetcher, but for `navigation_item` rows,
   * which also carry an optional group avatar.
   */
  private void __fetchRelationshipNavigationItemAscomRemind101SharedModelsNavigationItem(
      LongSparseArray<ArrayList<NavigationItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<NavigationItem>> _tmpInnerMap = new LongSparseArray<ArrayList<NavigationItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipNavigationItemAscomRemind101SharedModelsNavigationItem(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<NavigationItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipNavigationItemAscomRemind101SharedModelsNavigationItem(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `item_type`,`section_id`,`id`,`uuid`,`display_name`,`has_limited_send_functionality`,`group_membership_requests_count`,`type`,`avatar_id`,`svg_url` FROM `navigation_item` WHERE `section_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a `section_id` column nothing can be grouped, so the lists stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "section_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfHasLimitedSendFunctionality = CursorUtil.getColumnIndexOrThrow(_cursor, "has_limited_send_functionality");
      final int _cursorIndexOfGroupMembershipRequestsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_membership_requests_count");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
      final int _cursorIndexOfSvgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "svg_url");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<NavigationItem> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final NavigationItem _item_1;
          final int _tmpItemType;
          _tmpItemType = _cursor.getInt(_cursorIndexOfItemType);
          final int _tmpSectionId;
          _tmpSectionId = _cursor.getInt(_cursorIndexOfSectionId);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpUuid;
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          final String _tmpDisplayName;
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          final NavigationItem.GroupAvatar _tmpAvatar;
          // The avatar is `null` only when both `avatar_id` and `svg_url` are NULL. If just one is
          // present, a `GroupAvatar` is still built from both columns.
          if (_cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfSvgUrl)) {
            _tmpAvatar = null;
          } else {
            final int _tmpId_1;
            _tmpId_1 = _cursor.getInt(_cursorIndexOfAvatarId);
            final String _tmpSvgUrl;
            _tmpSvgUrl = _cursor.getString(_cursorIndexOfSvgUrl);
            _tmpAvatar = new NavigationItem.GroupAvatar(_tmpId_1,_tmpSvgUrl);
          }
          final boolean _tmpHasLimitedSendFunctionality;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasLimitedSendFunctionality);
          // Any nonzero stored integer reads as `true`; only 0 reads as `false`.
          _tmpHasLimitedSendFunctionality = _tmp != 0;
          final int _tmpGroupMembershipRequestsCount;
          _tmpGroupMembershipRequestsCount = _cursor.getInt(_cursorIndexOfGroupMembershipRequestsCount);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _item_1 = new NavigationItem(_tmpItemType,_tmpSectionId,_tmpId,_tmpUuid,_tmpDisplayName,_tmpAvatar,_tmpHasLimitedSendFunctionality,_tmpGroupMembershipRequestsCount,_tmpType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns sections in ascending `index_name` order, each with its actions and items. `LiveData`
   * re-runs the callback when `navigation_action`, `navigation_item` or `navigation_section`
   * changes.
   */
  @Override
  public LiveData<List<NavSectionWrapper>> getAllNavigationWrappers() {
    final String _sql = "SELECT * FROM navigation_section ORDER BY index_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"navigation_action","navigation_item","navigation_section"}, true, new Callable<List<NavSectionWrapper>>() {
      @Override
      public List<NavSectionWrapper> call() throws Exception {
        // The transaction makes the section query and both child queries read one consistent
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIndexName = CursorUtil.getColumnIndexOrThrow(_cursor, "index_name");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LongSparseArray<ArrayList<NavigationAction>> _collectionNavigationActions = new LongSparseArray<ArrayList<NavigationAction>>();
            final LongSparseArray<ArrayList<NavigationItem>> _collectionNavigationItems = new LongSparseArray<ArrayList<NavigationItem>>();
            // First pass: collects each distinct `index_name` value as a key with an empty list.
            // Sections that share a value share one list.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfIndexName);
              if (_collectionNavigationActions.get(_tmpKey) == null) {
                _collectionNavigationActions.put(_tmpKey, new ArrayList<NavigationAction>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfIndexName);
              if (_collectionNavigationItems.get(_tmpKey_1) == null) {
                _collectionNavigationItems.put(_tmpKey_1, new ArrayList<NavigationItem>());
              }
            }
            // Rewinds to before the first row so the second pass can walk the same cursor again.
            _cursor.moveToPosition(-1);
            // Must run after the first pass has registered every key and before the second pass
            // reads the lists.
            __fetchRelationshipNavigationActionAscomRemind101SharedModelsNavigationAction(_collectionNavigationActions);
            __fetchRelationshipNavigationItemAscomRemind101SharedModelsNavigationItem(_collectionNavigationItems);
            final List<NavSectionWrapper> _result = new ArrayList<NavSectionWrapper>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NavSectionWrapper _item;
              final NavigationSection _tmpSection;
              // The section object is `null` only when `index_name`, `key` and `id` are all NULL.
              // A wrapper is still added for that row.
              if (_cursor.isNull(_cursorIndexOfIndexName) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfId)) {
                _tmpSection = null;
              } else {
                final int _tmpIndexName;
                _tmpIndexName = _cursor.getInt(_cursorIndexOfIndexName);
                final String _tmpKey_2;
                _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpSection = new NavigationSection(_tmpIndexName,_tmpKey_2,_tmpId);
              }
              ArrayList<NavigationAction> _tmpActionsCollection = null;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfIndexName);
              _tmpActionsCollection = _collectionNavigationActions.get(_tmpKey_3);
              // Falls back to an empty list so a wrapper never holds a `null` collection.
              if (_tmpActionsCollection == null) {
                _tmpActionsCollection = new ArrayList<NavigationAction>();
              }
              ArrayList<NavigationItem> _tmpItemsCollection = null;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfIndexName);
              _tmpItemsCollection = _collectionNavigationItems.get(_tmpKey_4);
              if (_tmpItemsCollection == null) {
                _tmpItemsCollection = new ArrayList<NavigationItem>();
              }
              _item = new NavSectionWrapper(_tmpSection,_tmpActionsCollection,_tmpItemsCollection);
              _result.add(_item);
            }
            // Marks the transaction for commit. If anything above throws, `endTransaction` rolls
            // it back instead.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is kept across recomputations and returned to Room's pool only when this
      // callback is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
