/*
 * One handler is built per proxied interface method. It keeps that method's annotations and the
 * table class named by the interface's DatabaseName annotation. invoke picks the first Insert,
 * Delete, Update, Count or Query2 annotation it finds, runs that operation on the given
 * DaoOperations and wraps the outcome in a DbResult. For Query2, bindArgs first inlines the call
 * arguments into the SQL text as literals, and then the raw query runs.
 */
package com.fenvatia.library.db;

import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Delete;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;

public final class MethodHandler<R, T> {
    Class  interfaceClass;
    Class databaseClass;
    ProxyFactory proxyFactory;
    final Annotation[] annotations;
     MethodHandler(Class<?> api, ProxyFactory proxyFactory, Method method) {
         annotations = method.getAnnotations();
         this.proxyFactory = proxyFactory;
         this.interfaceClass = api;
         // Throws IllegalArgumentException when the interface lacks DatabaseName, so a bad
         // interface fails as soon as its handlers are built.
         databaseClass = resolveDatabaseClass(interfaceClass);
    }

    public Class getDatabaseClass(){
        return databaseClass;
    }
    public DbResult invoke(DaoOperations daoImpl,Object[] args) throws SQLException {

        DbResult  dbResult = new DbResult();

        // Annotations are checked in the order getAnnotations returns them, and the first
        // recognised one wins. A method with none leaves value null.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Insert) {
                // Insert, delete and update use only the first argument, so such a method needs at
                // least one parameter. The value stored is a boxed Boolean.
                Object v = daoImpl.insert(args[0]);
                dbResult.value = v;
                break;
            }

            if (annotation instanceof Delete) {
                Object v = daoImpl.delete(args[0]);
                dbResult.value = v;
                break;
            }

            if (annotation instanceof Update) {
                Object v = daoImpl.update(args[0]);
                dbResult.value = v;
                break;
            }

            if (annotation instanceof Count) {
                Object v = daoImpl.countAll();
                dbResult.value = v;
                break;
            }

            if (annotation instanceof Query2) {
                List<Object> v = daoImpl.queryRaw(bindArgs(args, ((Query2) annotation).value()));
                dbResult.value = v;
                break;
            }
        }

        return dbResult;
    }


    // Replaces each ":name" placeholder in the SQL with the argument at the same position, written as an SQL literal.
    private String bindArgs(Object[] args, String sqlStr) {
        // A null args array counts as zero arguments, so the SQL must then hold no placeholders.
        int argumentCount = args != null ? args.length : 0;

        String[] cmdTmps = new String[argumentCount];
        int[] starts = new int[argumentCount];
        String sql = sqlStr;
        int index = 0;
        int endIndex = 0;
        while (sql.indexOf(":", endIndex) > 0) {
            // Finding more placeholders than arguments fails here, before any substitution.
            if (index >= argumentCount)
                throw new IllegalArgumentException("Argument Error");

            int start = sql.indexOf(":", endIndex);
            // A placeholder ends at a space, comma, closing parenthesis or the end of the string, so
            // any other character attached after the name is replaced along with it.
            endIndex = start + 1;
            while (endIndex < sql.length() && " ,)".indexOf(sql.charAt(endIndex)) < 0)
                endIndex++;

            cmdTmps[index] = sql.substring(start, endIndex);
            starts[index] = start;
            index++;
        }

        // The number of placeholders must equal the number of arguments exactly.
        if(index!=argumentCount){
            throw new IllegalArgumentException(
                    "Argument Error"+ " index = "+index+" argumentCount "+argumentCount +" sql= "+sqlStr);
        }
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (int i = 0; i < argumentCount; i++) {
            int source = i;
            // A repeated placeholder reuses the argument of its first occurrence: ':a ... :a' with
            // args [5, 9] puts 5 in both places.
            for (int j = 0; j < i; j++) {
                if (cmdTmps[j].equals(cmdTmps[i])) {
                    source = j;
                    break;
                }
            }
            // Copies the text between placeholders and puts a literal in place of each one. For
            // example, 'where a = :a and b = :b' with [1, "x'y"] becomes 'where a = 1 and b =
            // 'x''y''.
            builder.append(sql, last, starts[i]);
            builder.append(toSqlLiteral(args[source]));
            last = starts[i] + cmdTmps[i].length();
        }
        builder.append(sql.substring(last));
        return builder.toString();
    }

    private String toSqlLiteral(Object value) {
        // null, numbers and booleans are written bare, as in null, 42 or true.
        if (value == null || value instanceof Integer || value instanceof Long
                || value instanceof Short || value instanceof Byte
                || value instanceof Double || value instanceof Float
                || value instanceof Boolean)
            return String.valueOf(value);
        // Any other value uses toString inside single quotes with each quote doubled, so it's
        // becomes 'it''s'.
        return "'" + value.toString().replace("'", "''") + "'";
    }
    private Class resolveDatabaseClass(Class interfaceClass) {
        Annotation[] annotations = interfaceClass.getAnnotations();
        // The first DatabaseName annotation gives the table class used for every DAO lookup this
        // handler makes.
        for (Annotation annotation : annotations) {
            if (annotation instanceof DatabaseName) {
                return ((DatabaseName) annotation).value();
            }
        }
        throw new IllegalArgumentException("DatabaseName Incorrect");
    }

}
