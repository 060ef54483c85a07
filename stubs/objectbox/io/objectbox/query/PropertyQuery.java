// Stand-in for ObjectBox's io.objectbox.query.PropertyQuery (objectbox-java 2.9.1): one property of a
// query's rows; like the real one it leaves out rows without a value.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PropertyQuery {
    private final Query<?> query;
    private final Property<?> property;

    PropertyQuery(Query<?> query, Property<?> property) {
        this.query = query;
        this.property = property;
    }

    public String[] findStrings() {
        List<String> values = new ArrayList<>();
        for (Map<Integer, Object> row : query.rows())
            if (row.get(property.id) != null) values.add((String) row.get(property.id));
        return values.toArray(new String[0]);
    }
}
