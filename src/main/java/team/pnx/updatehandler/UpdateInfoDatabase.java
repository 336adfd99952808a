package team.pnx.updatehandler;

import androidx.room.RoomDatabase;

import update.UpdateInfoDao;

/** update_info_database.db: the last update answers, kept for when the server can't be reached. */
public abstract class UpdateInfoDatabase extends RoomDatabase {
    public abstract UpdateInfoDao updateInfoDao();
}
