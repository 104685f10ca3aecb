/*
 * Stand-in for DBFlow 4 (not served by any registry here): a model that saves, updates and
 * deletes itself through its table's ModelAdapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

@SuppressWarnings("unchecked")
public class BaseModel {

    public boolean save() {
        return adapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return adapter().save(this, wrapper);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    private ModelAdapter adapter() {
        return FlowManager.getModelAdapter(getClass());
    }
}
