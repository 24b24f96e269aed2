// Stand-in for datatransport's SchemaManager (the event store's SQLiteOpenHelper): holds the schema
// version, context and database name it was made with; it opens no database itself.
package l3;

import android.content.Context;

/**
 * Does not extend SQLiteOpenHelper, so no tables are created or migrated here, unlike
 * SchemaManager, which runs its migrations up to the schema version.
 */
public final class m_2 {
    public final int a;
    public final Context b;
    public final String c;

    public m_2(int schemaVersion, Context context, String databaseName) {
        this.a = schemaVersion;
        this.b = context;
        this.c = databaseName;
    }
}
