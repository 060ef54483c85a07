/*
 * Describes the app's ten ObjectBox entities as a binary model and hands that model to a
 * BoxStoreBuilder. builder() calls getModel(), which sets the last entity, index and relation
 * counters and then runs one buildEntity method per entity. Each of those methods opens an entity
 * with its id/uid pair and last property id, adds every property with a type code, an id/uid pair
 * and flags, and closes the entity with entityDone(). builder() then registers the matching
 * EntityInfo singleton for each entity, so the byte model and the registered classes have to
 * describe the same entities with the same ids.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class  MyObjectBox {
  /**
   * Declares AppPrefs with entity id 4. Its properties are listed out of id order (1, 2, 7, 4, 5,
   * 3, 6, 8, 9), so each property's number comes from the id argument and not from the order of
   * the calls.
   */
  private static void buildEntityAppPrefs(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppPrefs");
    entityBuilder.id(4, 8550275118810318332L);
    // This pair repeats the pair of the property with the highest id, canshowOverlayDialog with id
    // 9. Every entity in this file follows the same rule: its lastPropertyId pair equals the pair
    // of its highest-numbered property.
    entityBuilder.lastPropertyId(9, 3875606382363569912L);
    // Every one of the ten entities is opened with flags(1).
    entityBuilder.flags(1);

    // Properties created with flags(1) here and in the other entities are the ones named id or Id.
    // Lang, NewsTag and VideoTag use flags(129) for theirs instead.
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(1, 3920593740473817740L);
    propertyBuilder.flags(1);
    // flags(4) appears on each non-id property whose type code is 1, 5 or 6, across all entities.
    // No property with type code 9 or 10 carries it.
    propertyBuilder = entityBuilder.property("categoriesUpdate", 1);
    propertyBuilder.id(2, 2282509953288767500L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("configsUpdated", 1);
    propertyBuilder.id(7, 5420777544269902555L);
    propertyBuilder.flags(4);
    // Properties that set no flags(...) value are chained in one statement, because the returned
    // builder is not used again.
    entityBuilder.property("host", 9).id(4, 5758083281290331151L);
    propertyBuilder = entityBuilder.property("firestore", 1);
    propertyBuilder.id(5, 5973126330760918788L);
    propertyBuilder.flags(4);
    entityBuilder.property("token", 9).id(3, 867394723960318025L);
    propertyBuilder = entityBuilder.property("pagecount", 5);
    propertyBuilder.id(6, 1866105048967108784L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("cbn", 1);
    propertyBuilder.id(8, 7901799462548055764L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("canshowOverlayDialog", 1);
    propertyBuilder.id(9, 3875606382363569912L);
    propertyBuilder.flags(4);

    // Closes AppPrefs before getModel() calls the next builder on the same ModelBuilder. Each
    // buildEntity method in this file ends this way.
    entityBuilder.entityDone();
  }

  /**
   * Declares Article, entity id 1, which is the largest entity here with 33 properties.
   */
  private static void buildEntityArticle(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Article");
    entityBuilder.id(1, 1907922360522130624L);
    // lastPropertyId is 38 although only 33 properties are declared, because ids 15, 17, 19, 22
    // and 29 are held by no property. The uid matches timestamp, which holds id 38.
    entityBuilder.lastPropertyId(38, 5766253750401102513L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("Id", 6);
    propertyBuilder.id(1, 994794613601237228L);
    propertyBuilder.flags(1);
    propertyBuilder = entityBuilder.property("articleId", 6);
    propertyBuilder.id(34, 7438284944310375631L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("serverId", 6);
    propertyBuilder.id(33, 3036166508145408006L);
    propertyBuilder.flags(4);
    entityBuilder.property("datetime", 9).id(2, 6310680381038542378L);
    entityBuilder.property("title", 9).id(3, 4695478543976580796L);
    propertyBuilder = entityBuilder.property("isDeleted", 1);
    propertyBuilder.id(30, 4251969432031635359L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("isFromHistory", 1);
    propertyBuilder.id(37, 8922583800516976494L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("ishistory", 1);
    propertyBuilder.id(36, 9163583615799002788L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("timestamp", 6);
    propertyBuilder.id(38, 5766253750401102513L);
    propertyBuilder.flags(4);
    entityBuilder.property("tag", 9).id(28, 8314088262357370344L);
    entityBuilder.property("content", 9).id(4, 6229647657769305736L);
    entityBuilder.property("unread", 9).id(5, 1535702060626945417L);
    entityBuilder.property("starred", 9).id(6, 5088265000773702612L);
    entityBuilder.property("source", 9).id(7, 6331584059848799180L);
    entityBuilder.property("thumbnail", 9).id(8, 1985597079887253387L);
    entityBuilder.property("icon", 9).id(9, 3683731309411562774L);
    entityBuilder.property("uid", 9).id(10, 4985589394971127675L);
    entityBuilder.property("link", 9).id(11, 5097936639530689561L);
    entityBuilder.property("cdnAmp", 9).id(35, 4227407533108081835L);
    propertyBuilder = entityBuilder.property("issyncRequired", 1);
    propertyBuilder.id(31, 414473001464341491L);
    propertyBuilder.flags(4);
    entityBuilder.property("readablity", 9).id(25, 2589876095500041185L);
    entityBuilder.property("videoDescription", 9).id(26, 2245220732555836506L);
    propertyBuilder = entityBuilder.property("isWeb", 1);
    propertyBuilder.id(24, 5643890656218864663L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("uniqueId", 6);
    propertyBuilder.id(23, 2698724338452715266L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("userid", 6);
    propertyBuilder.id(32, 3059081239126533928L);
    propertyBuilder.flags(4);
    entityBuilder.property("amp", 9).id(21, 403540675698183251L);
    entityBuilder.property("updatetime", 9).id(12, 3638238775640403246L);
    entityBuilder.property("author", 9).id(13, 7495723691818556124L);
    entityBuilder.property("duration", 9).id(27, 787449722367107056L);
    entityBuilder.property("sourcetitle", 9).id(14, 7534905909240294937L);
    propertyBuilder = entityBuilder.property("isFav", 1);
    propertyBuilder.id(16, 7165437192674509590L);
    propertyBuilder.flags(4);
    // This date is the only property in the model with type code 10. It sets no flags(4), unlike
    // the bool, int and long values around it.
    entityBuilder.property("date", 10).id(18, 668736023185000210L);
    entityBuilder.property("images", 9).id(20, 1404058475188340290L);

    entityBuilder.entityDone();
  }

  /**
   * Categories lists its id property last, as property 6, after its five other properties, so its
   * lastPropertyId pair points at that id property.
   */
  private static void buildEntityCategories(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Categories");
    entityBuilder.id(2, 3254075060961267801L);
    entityBuilder.lastPropertyId(6, 6454944038519416670L);
    entityBuilder.flags(1);

    entityBuilder.property("title", 9).id(1, 2477529310450409011L);
    entityBuilder.property("tag", 9).id(2, 5462023120989132316L);
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("in", 1);
    propertyBuilder.id(3, 5254964866292804417L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("needHeader", 1);
    propertyBuilder.id(4, 7834344124717572412L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("isvideo", 1);
    propertyBuilder.id(5, 6577807654885518008L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(6, 6454944038519416670L);
    propertyBuilder.flags(1);

    entityBuilder.entityDone();
  }

  /**
   * KeyWord has just two properties, ids 1 and 2, with no gaps, and lastPropertyId names title.
   */
  private static void buildEntityKeyWord(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("KeyWord");
    entityBuilder.id(3, 3556350317091915349L);
    entityBuilder.lastPropertyId(2, 4840128999998130171L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(1, 853856024050204435L);
    propertyBuilder.flags(1);
    entityBuilder.property("title", 9).id(2, 4840128999998130171L);

    entityBuilder.entityDone();
  }

  /**
   * Lang's id property is property 3, after code and language, and it is also the property that
   * lastPropertyId names.
   */
  private static void buildEntityLang(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Lang");
    entityBuilder.id(7, 3685034304274607383L);
    entityBuilder.lastPropertyId(3, 5470525069542868717L);
    entityBuilder.flags(1);

    entityBuilder.property("code", 9).id(1, 8913297335129583931L);
    entityBuilder.property("language", 9).id(2, 1170926693578027576L);
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(3, 5470525069542868717L);
    propertyBuilder.flags(129);

    entityBuilder.entityDone();
  }

  /**
   * NewsTag and VideoTag declare the same six properties in the same order, with the same ids 1 to
   * 6, types and flags. Only their entity ids (5 and 6) and their uids differ.
   */
  private static void buildEntityNewsTag(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NewsTag");
    entityBuilder.id(5, 7055858458138051758L);
    entityBuilder.lastPropertyId(6, 145713633728369752L);
    entityBuilder.flags(1);

    // Type codes match the Java types that NewsTag_ declares: 5 for the three int fields, 6 for
    // the long id and 9 for the two Strings.
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("sequence", 5);
    propertyBuilder.id(1, 688618879365906170L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("active", 5);
    propertyBuilder.id(2, 1298035547970755071L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(3, 3323856089632993480L);
    propertyBuilder.flags(129);
    entityBuilder.property("tag", 9).id(4, 7541850053155710158L);
    entityBuilder.property("tagName", 9).id(5, 3973445967646798623L);
    propertyBuilder = entityBuilder.property("selected", 5);
    propertyBuilder.id(6, 145713633728369752L);
    propertyBuilder.flags(4);

    entityBuilder.entityDone();
  }

  /**
   * Notification holds entity id 10, the highest of the ten, so its pair is the one getModel()
   * passes to lastEntityId. Its property ids run from 1 to 15 with none missing, although they are
   * declared out of order.
   */
  private static void buildEntityNotification(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Notification");
    entityBuilder.id(10, 1010431443742520728L);
    entityBuilder.lastPropertyId(15, 6858462949599765137L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("timestamp", 6);
    propertyBuilder.id(14, 4998951398933846039L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(1, 5530936622730950662L);
    propertyBuilder.flags(1);
    entityBuilder.property("title", 9).id(2, 2251882652128658602L);
    entityBuilder.property("type", 9).id(3, 5138942703099087114L);
    entityBuilder.property("link", 9).id(4, 9173916015575256917L);
    entityBuilder.property("amp", 9).id(5, 4335581950594823309L);
    entityBuilder.property("thumbnail", 9).id(6, 7897935956223124297L);
    entityBuilder.property("icon", 9).id(7, 7503071620036389195L);
    entityBuilder.property("tag", 9).id(8, 1595228332580199504L);
    entityBuilder.property("author", 9).id(9, 5766658350153745035L);
    // reaablity carries id 15, the highest here, so its uid is the one in this entity's
    // lastPropertyId call.
    entityBuilder.property("reaablity", 9).id(15, 6858462949599765137L);
    entityBuilder.property("content", 9).id(11, 6008479088642749869L);
    entityBuilder.property("duration", 9).id(12, 3761961074445975116L);
    entityBuilder.property("lang", 9).id(13, 7292195096564670721L);
    // Here date is a string with type code 9, whereas Article's date uses type code 10.
    entityBuilder.property("date", 9).id(10, 6625469690730297768L);

    entityBuilder.entityDone();
  }

  /**
   * Report uses ids 1, 3, 4, 5 and 7, so ids 2 and 6 are held by no property. type, with id 7, is
   * the property that lastPropertyId names.
   */
  private static void buildEntityReport(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Report");
    entityBuilder.id(9, 5880697123201979514L);
    entityBuilder.lastPropertyId(7, 4826807555273128990L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(1, 8219120200794850786L);
    propertyBuilder.flags(1);
    entityBuilder.property("type", 9).id(7, 4826807555273128990L);
    propertyBuilder = entityBuilder.property("articleid", 6);
    propertyBuilder.id(3, 5261687163578565338L);
    propertyBuilder.flags(4);
    entityBuilder.property("reason", 9).id(4, 1609208527952611474L);
    propertyBuilder = entityBuilder.property("userid", 6);
    propertyBuilder.id(5, 1288222844088982186L);
    propertyBuilder.flags(4);

    entityBuilder.entityDone();
  }

  /**
   * User uses every id from 1 to 14, declared out of order toward the end (12, 14, 13, 11). coun,
   * with id 14, supplies the lastPropertyId pair.
   */
  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
    entityBuilder.id(8, 8958572065288279042L);
    entityBuilder.lastPropertyId(14, 2268604482984657578L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(1, 3690760687575878641L);
    propertyBuilder.flags(1);
    propertyBuilder = entityBuilder.property("firebaseid", 9);
    propertyBuilder.id(2, 5394360969333265061L);
    // firebaseid is the only property with both flags(2080) and an extra indexId(...) pair. That
    // pair, (1, 9182040081365338457L), is the one passed to modelBuilder.lastIndexId in getModel().
    propertyBuilder.flags(2080);
    propertyBuilder.indexId(1, 9182040081365338457L);
    entityBuilder.property("lang", 9).id(3, 5791506412812447232L);
    entityBuilder.property("name", 9).id(4, 765029089746472091L);
    entityBuilder.property("email", 9).id(5, 5443047351350195431L);
    entityBuilder.property("account", 9).id(6, 6308793853000789897L);
    entityBuilder.property("interests", 9).id(7, 5917158824160708169L);
    entityBuilder.property("avathar", 9).id(8, 3985929401026548720L);
    entityBuilder.property("location", 9).id(9, 2875854514919779649L);
    entityBuilder.property("token", 9).id(10, 5088025167576757985L);
    propertyBuilder = entityBuilder.property("serverid", 6);
    propertyBuilder.id(12, 125922022762848792L);
    propertyBuilder.flags(4);
    entityBuilder.property("coun", 9).id(14, 2268604482984657578L);
    propertyBuilder = entityBuilder.property("isfavoritesFeched", 1);
    propertyBuilder.id(13, 6444524106321349528L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("synced", 1);
    propertyBuilder.id(11, 2470405686123311373L);
    propertyBuilder.flags(4);

    entityBuilder.entityDone();
  }

  /**
   * Has the same property layout as NewsTag, but with its own uids, so each of the two builders
   * has to be edited on its own.
   */
  private static void buildEntityVideoTag(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoTag");
    entityBuilder.id(6, 45525121615097021L);
    entityBuilder.lastPropertyId(6, 6393885895903538391L);
    entityBuilder.flags(1);

    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("sequence", 5);
    propertyBuilder.id(1, 4210203841048408881L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("active", 5);
    propertyBuilder.id(2, 298075690236750976L);
    propertyBuilder.flags(4);
    propertyBuilder = entityBuilder.property("id", 6);
    propertyBuilder.id(3, 1341542240260352580L);
    propertyBuilder.flags(129);
    entityBuilder.property("tag", 9).id(4, 4810215163475468145L);
    entityBuilder.property("tagName", 9).id(5, 5661016058802241891L);
    propertyBuilder = entityBuilder.property("selected", 5);
    propertyBuilder.id(6, 6393885895903538391L);
    propertyBuilder.flags(4);

    entityBuilder.entityDone();
  }

  /**
   * Returns the builder without building a store, so a caller can add settings before it builds.
   * The entity(...) calls follow the same alphabetical order as the buildEntity calls in
   * getModel(). An entity added to one list but not the other leaves the model and the
   * registrations out of step.
   */
  public static BoxStoreBuilder builder() {
    // getModel() runs again on each builder() call, so every call rebuilds the byte model from the
    // beginning.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(AppPrefs_.__INSTANCE);
    builder.entity(Article_.__INSTANCE);
    builder.entity(Categories_.__INSTANCE);
    builder.entity(KeyWord_.__INSTANCE);
    builder.entity(Lang_.__INSTANCE);
    builder.entity(NewsTag_.__INSTANCE);
    builder.entity(Notification_.__INSTANCE);
    builder.entity(Report_.__INSTANCE);
    builder.entity(User_.__INSTANCE);
    builder.entity(VideoTag_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();

    // The ten entities use ids 1 to 10, one id each, and 10 is Notification's id, passed here with
    // Notification's uid.
    modelBuilder.lastEntityId(10, 1010431443742520728L);
    // This pair equals the only indexId(...) pair given to a property, User.firebaseid.
    modelBuilder.lastIndexId(1, 9182040081365338457L);
    // No entity builder in this file declares a relation between entities.
    modelBuilder.lastRelationId(0, 0L);

    // The builders run in alphabetical order of entity name, not in order of entity id.
    buildEntityAppPrefs(modelBuilder);
    buildEntityArticle(modelBuilder);
    buildEntityCategories(modelBuilder);
    buildEntityKeyWord(modelBuilder);
    buildEntityLang(modelBuilder);
    buildEntityNewsTag(modelBuilder);
    buildEntityNotification(modelBuilder);
    buildEntityReport(modelBuilder);
    buildEntityUser(modelBuilder);
    buildEntityVideoTag(modelBuilder);

    // Turns everything added to the ModelBuilder into the byte array that the BoxStoreBuilder
    // constructor in builder() receives.
    return modelBuilder.build();
  }
}
