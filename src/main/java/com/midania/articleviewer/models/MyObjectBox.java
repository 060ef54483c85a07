package com.midania.articleviewer.models;

import io.objectbox.d_2;
import io.objectbox.h_2;

/**
 * The model built here and the entity list in builder() must name the same ten entities. Each
 * numbered id with its long pair must stay unchanged for as long as existing stores are to open.
 * New entities or properties take fresh numbers rather than reusing retired ones.
 */
public class  MyObjectBox {
  private static void buildEntityAppPrefs(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("AppPrefs");
    // Entity number 4 here is paired with its long, as every entity and property below is.
    // Changing either value makes the schema describe a different entity.
    entityBuilder.e(4, 8550275118810318332L);
    // This pair repeats the one given to canshowOverlayDialog (9, 3875606382363569912L), the
    // highest property number in this entity. After adding a property, move it to the new highest
    // pair.
    entityBuilder.f(9, 3875606382363569912L);
    entityBuilder.d(1);

    // Properties created with c(1) here and in the other entities are the ones named id or Id.
    // Lang, NewsTag and VideoTag use c(129) for theirs instead.
    h_2.b propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(1, 3920593740473817740L);
    propertyBuilder.c(1);
    propertyBuilder = entityBuilder.g("categoriesUpdate", 1);
    propertyBuilder.d(2, 2282509953288767500L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("configsUpdated", 1);
    propertyBuilder.d(7, 5420777544269902555L);
    propertyBuilder.c(4);
    // Properties that set no c(...) value are chained in one statement, because the returned
    // builder is not used again.
    entityBuilder.g("host", 9).d(4, 5758083281290331151L);
    propertyBuilder = entityBuilder.g("firestore", 1);
    propertyBuilder.d(5, 5973126330760918788L);
    propertyBuilder.c(4);
    entityBuilder.g("token", 9).d(3, 867394723960318025L);
    propertyBuilder = entityBuilder.g("pagecount", 5);
    propertyBuilder.d(6, 1866105048967108784L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("cbn", 1);
    propertyBuilder.d(8, 7901799462548055764L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("canshowOverlayDialog", 1);
    propertyBuilder.d(9, 3875606382363569912L);
    propertyBuilder.c(4);

    entityBuilder.c();
  }

  private static void buildEntityArticle(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("Article");
    entityBuilder.e(1, 1907922360522130624L);
    // This pair equals timestamp's (38, 5766253750401102513L), the highest property number in
    // Article. The numbers between 1 and 38 are not all used, and the gaps are left as they are.
    entityBuilder.f(38, 5766253750401102513L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("Id", 6);
    propertyBuilder.d(1, 994794613601237228L);
    propertyBuilder.c(1);
    propertyBuilder = entityBuilder.g("articleId", 6);
    propertyBuilder.d(34, 7438284944310375631L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("serverId", 6);
    propertyBuilder.d(33, 3036166508145408006L);
    propertyBuilder.c(4);
    entityBuilder.g("datetime", 9).d(2, 6310680381038542378L);
    entityBuilder.g("title", 9).d(3, 4695478543976580796L);
    propertyBuilder = entityBuilder.g("isDeleted", 1);
    propertyBuilder.d(30, 4251969432031635359L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("isFromHistory", 1);
    propertyBuilder.d(37, 8922583800516976494L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("ishistory", 1);
    propertyBuilder.d(36, 9163583615799002788L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("timestamp", 6);
    propertyBuilder.d(38, 5766253750401102513L);
    propertyBuilder.c(4);
    entityBuilder.g("tag", 9).d(28, 8314088262357370344L);
    entityBuilder.g("content", 9).d(4, 6229647657769305736L);
    entityBuilder.g("unread", 9).d(5, 1535702060626945417L);
    entityBuilder.g("starred", 9).d(6, 5088265000773702612L);
    entityBuilder.g("source", 9).d(7, 6331584059848799180L);
    entityBuilder.g("thumbnail", 9).d(8, 1985597079887253387L);
    entityBuilder.g("icon", 9).d(9, 3683731309411562774L);
    entityBuilder.g("uid", 9).d(10, 4985589394971127675L);
    entityBuilder.g("link", 9).d(11, 5097936639530689561L);
    entityBuilder.g("cdnAmp", 9).d(35, 4227407533108081835L);
    propertyBuilder = entityBuilder.g("issyncRequired", 1);
    propertyBuilder.d(31, 414473001464341491L);
    propertyBuilder.c(4);
    entityBuilder.g("readablity", 9).d(25, 2589876095500041185L);
    entityBuilder.g("videoDescription", 9).d(26, 2245220732555836506L);
    propertyBuilder = entityBuilder.g("isWeb", 1);
    propertyBuilder.d(24, 5643890656218864663L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("uniqueId", 6);
    propertyBuilder.d(23, 2698724338452715266L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("userid", 6);
    propertyBuilder.d(32, 3059081239126533928L);
    propertyBuilder.c(4);
    entityBuilder.g("amp", 9).d(21, 403540675698183251L);
    entityBuilder.g("updatetime", 9).d(12, 3638238775640403246L);
    entityBuilder.g("author", 9).d(13, 7495723691818556124L);
    entityBuilder.g("duration", 9).d(27, 787449722367107056L);
    entityBuilder.g("sourcetitle", 9).d(14, 7534905909240294937L);
    propertyBuilder = entityBuilder.g("isFav", 1);
    propertyBuilder.d(16, 7165437192674509590L);
    propertyBuilder.c(4);
    // date is created with 10, which differs from the 9 used for the other text-like properties.
    // Notification.date, by contrast, uses 9.
    entityBuilder.g("date", 10).d(18, 668736023185000210L);
    entityBuilder.g("images", 9).d(20, 1404058475188340290L);

    entityBuilder.c();
  }

  private static void buildEntityCategories(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("Categories");
    entityBuilder.e(2, 3254075060961267801L);
    // This pair matches the id property declared last, number 6. The order of declaration does not
    // decide which pair appears here.
    entityBuilder.f(6, 6454944038519416670L);
    entityBuilder.d(1);

    entityBuilder.g("title", 9).d(1, 2477529310450409011L);
    entityBuilder.g("tag", 9).d(2, 5462023120989132316L);
    h_2.b propertyBuilder = entityBuilder.g("in", 1);
    propertyBuilder.d(3, 5254964866292804417L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("needHeader", 1);
    propertyBuilder.d(4, 7834344124717572412L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("isvideo", 1);
    propertyBuilder.d(5, 6577807654885518008L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(6, 6454944038519416670L);
    propertyBuilder.c(1);

    entityBuilder.c();
  }

  private static void buildEntityKeyWord(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("KeyWord");
    entityBuilder.e(3, 3556350317091915349L);
    entityBuilder.f(2, 4840128999998130171L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(1, 853856024050204435L);
    propertyBuilder.c(1);
    entityBuilder.g("title", 9).d(2, 4840128999998130171L);

    entityBuilder.c();
  }

  private static void buildEntityLang(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("Lang");
    entityBuilder.e(7, 3685034304274607383L);
    entityBuilder.f(3, 5470525069542868717L);
    entityBuilder.d(1);

    entityBuilder.g("code", 9).d(1, 8913297335129583931L);
    entityBuilder.g("language", 9).d(2, 1170926693578027576L);
    h_2.b propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(3, 5470525069542868717L);
    // Lang's id uses 129 rather than the 1 used by most other entities, the same as NewsTag and
    // VideoTag.
    propertyBuilder.c(129);

    entityBuilder.c();
  }

  private static void buildEntityNewsTag(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("NewsTag");
    entityBuilder.e(5, 7055858458138051758L);
    // This pair is selected's (6, 145713633728369752L). It must agree with NewsTag_.__ENTITY_ID =
    // 5 and the property ids 1 to 6 in NewsTag_.
    entityBuilder.f(6, 145713633728369752L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("sequence", 5);
    propertyBuilder.d(1, 688618879365906170L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("active", 5);
    propertyBuilder.d(2, 1298035547970755071L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(3, 3323856089632993480L);
    propertyBuilder.c(129);
    entityBuilder.g("tag", 9).d(4, 7541850053155710158L);
    entityBuilder.g("tagName", 9).d(5, 3973445967646798623L);
    propertyBuilder = entityBuilder.g("selected", 5);
    propertyBuilder.d(6, 145713633728369752L);
    propertyBuilder.c(4);

    entityBuilder.c();
  }

  private static void buildEntityNotification(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("Notification");
    entityBuilder.e(10, 1010431443742520728L);
    entityBuilder.f(15, 6858462949599765137L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("timestamp", 6);
    propertyBuilder.d(14, 4998951398933846039L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(1, 5530936622730950662L);
    propertyBuilder.c(1);
    entityBuilder.g("title", 9).d(2, 2251882652128658602L);
    entityBuilder.g("type", 9).d(3, 5138942703099087114L);
    entityBuilder.g("link", 9).d(4, 9173916015575256917L);
    entityBuilder.g("amp", 9).d(5, 4335581950594823309L);
    entityBuilder.g("thumbnail", 9).d(6, 7897935956223124297L);
    entityBuilder.g("icon", 9).d(7, 7503071620036389195L);
    entityBuilder.g("tag", 9).d(8, 1595228332580199504L);
    entityBuilder.g("author", 9).d(9, 5766658350153745035L);
    // This pair is reaablity's (15, ...), the highest property number here, even though the
    // property is declared in the middle of the list. Number 10 belongs to date, which is declared
    // last.
    entityBuilder.g("reaablity", 9).d(15, 6858462949599765137L);
    entityBuilder.g("content", 9).d(11, 6008479088642749869L);
    entityBuilder.g("duration", 9).d(12, 3761961074445975116L);
    entityBuilder.g("lang", 9).d(13, 7292195096564670721L);
    entityBuilder.g("date", 9).d(10, 6625469690730297768L);

    entityBuilder.c();
  }

  private static void buildEntityReport(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("Report");
    entityBuilder.e(9, 5880697123201979514L);
    entityBuilder.f(7, 4826807555273128990L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(1, 8219120200794850786L);
    propertyBuilder.c(1);
    entityBuilder.g("type", 9).d(7, 4826807555273128990L);
    propertyBuilder = entityBuilder.g("articleid", 6);
    propertyBuilder.d(3, 5261687163578565338L);
    propertyBuilder.c(4);
    entityBuilder.g("reason", 9).d(4, 1609208527952611474L);
    propertyBuilder = entityBuilder.g("userid", 6);
    propertyBuilder.d(5, 1288222844088982186L);
    propertyBuilder.c(4);

    entityBuilder.c();
  }

  private static void buildEntityUser(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("User");
    entityBuilder.e(8, 8958572065288279042L);
    // This pair is coun's (14, ...), the highest property number in User.
    entityBuilder.f(14, 2268604482984657578L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(1, 3690760687575878641L);
    propertyBuilder.c(1);
    propertyBuilder = entityBuilder.g("firebaseid", 9);
    propertyBuilder.d(2, 5394360969333265061L);
    // firebaseid is the only property with both c(2080) and an extra e(...) pair. That pair, (1,
    // 9182040081365338457L), is the one passed to modelBuilder.e in getModel().
    propertyBuilder.c(2080);
    propertyBuilder.e(1, 9182040081365338457L);
    entityBuilder.g("lang", 9).d(3, 5791506412812447232L);
    entityBuilder.g("name", 9).d(4, 765029089746472091L);
    entityBuilder.g("email", 9).d(5, 5443047351350195431L);
    entityBuilder.g("account", 9).d(6, 6308793853000789897L);
    entityBuilder.g("interests", 9).d(7, 5917158824160708169L);
    entityBuilder.g("avathar", 9).d(8, 3985929401026548720L);
    entityBuilder.g("location", 9).d(9, 2875854514919779649L);
    entityBuilder.g("token", 9).d(10, 5088025167576757985L);
    propertyBuilder = entityBuilder.g("serverid", 6);
    propertyBuilder.d(12, 125922022762848792L);
    propertyBuilder.c(4);
    entityBuilder.g("coun", 9).d(14, 2268604482984657578L);
    propertyBuilder = entityBuilder.g("isfavoritesFeched", 1);
    propertyBuilder.d(13, 6444524106321349528L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("synced", 1);
    propertyBuilder.d(11, 2470405686123311373L);
    propertyBuilder.c(4);

    entityBuilder.c();
  }

  private static void buildEntityVideoTag(h_2 modelBuilder) {
    h_2.a entityBuilder = modelBuilder.c("VideoTag");
    entityBuilder.e(6, 45525121615097021L);
    entityBuilder.f(6, 6393885895903538391L);
    entityBuilder.d(1);

    h_2.b propertyBuilder = entityBuilder.g("sequence", 5);
    propertyBuilder.d(1, 4210203841048408881L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("active", 5);
    propertyBuilder.d(2, 298075690236750976L);
    propertyBuilder.c(4);
    propertyBuilder = entityBuilder.g("id", 6);
    propertyBuilder.d(3, 1341542240260352580L);
    propertyBuilder.c(129);
    entityBuilder.g("tag", 9).d(4, 4810215163475468145L);
    entityBuilder.g("tagName", 9).d(5, 5661016058802241891L);
    propertyBuilder = entityBuilder.g("selected", 5);
    propertyBuilder.d(6, 6393885895903538391L);
    propertyBuilder.c(4);

    entityBuilder.c();
  }

  /**
   * Registers each generated entity info so it can be matched to the model bytes from getModel().
   * An entity missing from either place leaves the two out of step.
   */
  public static d_2 builder() {
    d_2 builder = new d_2(getModel());
    builder.f(AppPrefs_.__INSTANCE);
    builder.f(Article_.__INSTANCE);
    builder.f(Categories_.__INSTANCE);
    builder.f(KeyWord_.__INSTANCE);
    builder.f(Lang_.__INSTANCE);
    builder.f(NewsTag_.__INSTANCE);
    builder.f(Notification_.__INSTANCE);
    builder.f(Report_.__INSTANCE);
    builder.f(User_.__INSTANCE);
    builder.f(VideoTag_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    h_2 modelBuilder = new h_2();

    // This pair is Notification's (10, ...), the highest entity number. It has to move to the new
    // highest entity if one is added.
    modelBuilder.d(10, 1010431443742520728L);
    // This pair equals the only e(...) pair given to a property, User.firebaseid.
    modelBuilder.e(1, 9182040081365338457L);
    // Zero here matches the fact that no entity in this model sets a pair of this kind.
    modelBuilder.f(0, 0L);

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

    return modelBuilder.a();
  }
}
